package app.tagmanager;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Evaluates a container's macros by name, keeping track of the macro references in progress. */
public final class Interpreter {
    public final EvaluationContext context;
    public final Map<String, Value> macros;
    public final CustomEvaluatorService customEvaluatorProxy;
    /** Macros being evaluated, outermost first; meeting one again is a cycle. */
    public final Set<String> macroReferences = new LinkedHashSet<>();
    /** Macro evaluations since a macro reference last reset the count. */
    public int evaluationDepth;

    public Interpreter(EvaluationContext context, Map<String, Value> macros,
            CustomEvaluatorService customEvaluatorProxy) {
        this.context = context;
        this.macros = macros;
        this.customEvaluatorProxy = customEvaluatorProxy;
    }

    /** The value of the named macro; UNDEFINED when the container has no such macro. */
    public Value evaluateMacro(String name) {
        Value definition = macros.get(name);
        if (definition == null) {
            return InternalValue.UNDEFINED;
        }
        macroReferences.add(name);
        evaluationDepth++;
        try {
            return Evaluator.evaluate(context, definition);
        } finally {
            macroReferences.remove(name);
        }
    }
}
