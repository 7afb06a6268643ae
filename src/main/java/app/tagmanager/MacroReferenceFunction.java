package app.tagmanager;

/**
 * Evaluates a macro reference, rejecting macro cycles.
 */
public final class MacroReferenceFunction implements BuiltinFunction {
  public static Interpreter interpreter = null;

  /**
   * Each construction replaces the interpreter shared by every instance, since the field is
   * static.
   */
  public MacroReferenceFunction(Interpreter interpreter) {
    MacroReferenceFunction.interpreter = interpreter;
  }

  @Override
  public Value execute(EvaluationContext context, Value... params) {
    validation.Checks.checkArgument(params != null);
    validation.Checks.checkArgument(params.length == 1);
    validation.Checks.checkArgument(params[0] instanceof StringValue);

    Interpreter localInterpreter = interpreter;
    String nestedFunctionName = ((StringValue) params[0]).value;

    // Check for macro loops.
    if (localInterpreter.macroReferences.contains(nestedFunctionName)) {
      throw new IllegalStateException(
          androidx.fragment.app.a0_2.b("Macro cycle detected.  Current macro reference: ",
              nestedFunctionName, ". Previous macro references: ",
              localInterpreter.macroReferences.toString()));
    }
    localInterpreter.evaluationDepth = 0;

    Value wrappedType = localInterpreter.evaluateMacro(nestedFunctionName);
    return wrappedType;
  }
}
