/*
 * Resolves a macro by name through the interpreter and returns the value it evaluates to. If the
 * name is already among the interpreter's active macro references, it throws IllegalStateException
 * instead of evaluating again, since a repeated name would otherwise recurse without end.
 */
package app.tagmanager;

/**
 * Evaluates a macro reference, rejecting macro cycles.
 */
public final class MacroReferenceFunction implements BuiltinFunction {
  /**
   * Static, so each constructor call replaces the interpreter that every instance uses.
   */
  public static Interpreter interpreter = null;

  public MacroReferenceFunction(Interpreter interpreter) {
    MacroReferenceFunction.interpreter = interpreter;
  }

  @Override
  public Value execute(EvaluationContext context, Value... params) {
    com.google.android.gms.common.internal.Preconditions.checkArgument(params != null);
    com.google.android.gms.common.internal.Preconditions.checkArgument(params.length == 1);
    com.google.android.gms.common.internal.Preconditions.checkArgument(params[0] instanceof StringValue);

    Interpreter localInterpreter = interpreter;
    String nestedFunctionName = ((StringValue) params[0]).value;

    // Check for macro loops.
    if (localInterpreter.macroReferences.contains(nestedFunctionName)) {
      // The message names the offending macro first, followed by all references already recorded.
      throw new IllegalStateException(
          String.join("", "Macro cycle detected.  Current macro reference: ",
              nestedFunctionName, ". Previous macro references: ",
              localInterpreter.macroReferences.toString()));
    }
    localInterpreter.evaluationDepth = 0;

    Value wrappedType = localInterpreter.evaluateMacro(nestedFunctionName);
    return wrappedType;
  }
}
