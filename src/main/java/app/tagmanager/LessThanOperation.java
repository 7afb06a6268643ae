/*
 * Comparison operation whose test holds only when the first number is strictly smaller.
 */
package app.tagmanager;

public final class LessThanOperation extends ComparisonOperation {
  @Override
  public boolean test(double a, double b) {
    return a < b;
  }
}
