// Stand-in for the outside diagram library (t.util): number helpers.
package t.util;

public final class MathUtil {
  private MathUtil() {
  }

  public static int compare(double a, double b) {
    return Double.compare(a, b);
  }
}
