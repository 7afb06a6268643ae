package app.tagmanager;

import static com.google.android.gms.common.internal.Preconditions.checkState;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonEvaluator extends BaseFunction {
    public final int mode;
    public final EvaluationContext scope;

    public JsonEvaluator(int mode, EvaluationContext scope2) {
        this.mode = mode;
        this.scope = scope2;
    }

    @Override
    public final Value invoke(EvaluationContext context, Value... arguments) {
        checkState(arguments.length == 1);
        checkState(arguments[0] instanceof StringValue);
        try {
            JSONArray rule = new JSONArray(((StringValue) arguments[0]).value);
            ParsedFunction function = FunctionParser.parse(rule.getJSONArray(0));
            function.context = this.scope;
            Value result = function.evaluate(context);
            // Mode 0 evaluates only for its effects and returns undefined; any other mode returns
            // the evaluated result.
            switch (this.mode) {
                case 0:
                    return SpecialValue.UNDEFINED;
                default:
                    return result;
            }
        } catch (JSONException e) {
            return SpecialValue.UNDEFINED;
        }
    }
}
