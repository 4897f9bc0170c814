/*
 * The private constructor allows only nested subclasses, so newInstance is the sole way to obtain
 * one. throwIfRecycled throws IllegalStateException after setRecycled(true), and the volatile flag
 * makes that call visible to other threads.
 */
package app.trace;

/**
 * Guards against use of an object after it has been released.
 */
public abstract class Recyclable {

  public static Recyclable newInstance() {
    return new RecyclableImpl();
  }

  private Recyclable() {
  }

  abstract void setRecycled(boolean isRecycled);

  public abstract void throwIfRecycled();

  private static class RecyclableImpl extends Recyclable {

    private volatile boolean recycled;

    public void setRecycled(boolean isRecycled) {
      recycled = isRecycled;
    }

    public void throwIfRecycled() {
      if (recycled) {
        throw new IllegalStateException("Already released");
      }
    }
  }
}
