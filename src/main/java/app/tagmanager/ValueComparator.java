/*
 * Orders Values for sorting by passing each non-null pair to the wrapped function in the given
 * evaluation context and using the sign of its numeric result. A result that is not a number
 * throws IllegalStateException.
 */
package app.tagmanager;

import java.util.Comparator;

/**
 * Compares values with a function value; null values sort last.
 */
public final class ValueComparator implements Comparator {
  public final FunctionValue operations;
  public final EvaluationContext evalContext;

  public ValueComparator(FunctionValue operations, EvaluationContext evalContext) {
    this.operations = operations;
    this.evalContext = evalContext;
  }

  @Override
  public int compare(Object a, Object b) {
    Value left = (Value) a;
    Value right = (Value) b;
    if (left == null) {
      return (right == null) ? 0 : 1;
    } else if (right == null) {
      return -1;
    }
    Value compareResult =
        operations.function.execute(evalContext, left, right);
    com.google.android.gms.common.internal.Preconditions.checkState(compareResult instanceof NumberValue);
    // The cast truncates toward zero, so a result of -0.7 becomes 0 and the pair counts as equal.
    return (int) ((NumberValue) compareResult).value.doubleValue();
  }
}
