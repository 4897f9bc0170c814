/*
 * Declares a byte source read one byte at a time, with availability and reset calls.
 */
package app.match;

public interface ByteStream {

  byte nextByte();

  boolean hasMoreBytes();

  void reset();
}
