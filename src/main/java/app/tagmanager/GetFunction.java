/*
 * Takes exactly one StringValue naming a variable and returns whatever the evaluation context
 * binds to it. Statement values, and internal markers other than UNDEFINED and NULL, raise
 * IllegalStateException, so callers receive only ordinary values or one of those two markers.
 */
package app.tagmanager;

/**
 * Looks up a named value in the evaluation context and returns it.
 */
public final class GetFunction implements BuiltinFunction {
  public GetFunction() {}

  @Override
  public Value execute(EvaluationContext context, Value... params) {
    com.google.android.gms.common.internal.Preconditions.checkArgument(params != null);
    com.google.android.gms.common.internal.Preconditions.checkArgument(params.length == 1);
    com.google.android.gms.common.internal.Preconditions.checkArgument(params[0] instanceof StringValue);

    Value value = context.lookup(((StringValue) params[0]).value);
    if (value instanceof StatementValue) {
      throw new IllegalStateException("Illegal Statement type encountered in Get.");
    } else if ((value instanceof InternalValue)
               && (value != InternalValue.UNDEFINED)
               && (value != InternalValue.NULL)) {
      throw new IllegalStateException("Illegal InternalType encountered in Get.");
    }
    return value;
  }
}
