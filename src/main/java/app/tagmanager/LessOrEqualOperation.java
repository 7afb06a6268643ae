/*
 * Comparison operation whose test holds when the first number is at most the second.
 */
package app.tagmanager;

public final class LessOrEqualOperation extends ComparisonOperation {
  @Override
  public boolean test(double a, double b) {
    return a <= b;
  }
}
