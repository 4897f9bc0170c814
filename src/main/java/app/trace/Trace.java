/*
 * Every method body is empty, so a call costs only the evaluation of its arguments. The fixed
 * overloads accept up to three parameters without building an array.
 */
package app.trace;

/**
 * No-op tracing hooks.
 */
public final class Trace {

  public static void beginSection(String sectionName) {
  }

  public static void beginSectionFormat(String sectionName, Object param1) {
  }

  public static void beginSectionFormat(String sectionName, Object param1, Object param2) {
  }

  public static void beginSectionFormat(
      String sectionName, Object param1, Object param2, Object param3) {
  }

  public static void endSection() {
  }
}
