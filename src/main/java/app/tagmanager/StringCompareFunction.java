package app.tagmanager;

/** Simple comparison function. Returns <0 if a < b, 0 if a = b, >0 if a > b */
public final class StringCompareFunction implements BuiltinFunction {
  public StringCompareFunction() {}

  @Override
  public Value execute(EvaluationContext context, Value... params) {
    // Needs at least two params. The result is the compareTo value, e.g. "b" against "a" gives
    // 1.0.
    String a = ValueConverter.asString(params[0]);
    String b = ValueConverter.asString(params[1]);
    return new NumberValue((double) a.compareTo(b));
  }
}
