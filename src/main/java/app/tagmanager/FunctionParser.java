package app.tagmanager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a function written as JSON: an array whose first element names the function and whose
 * other elements are its arguments. A nested array is a nested call; strings, numbers, booleans
 * and null are literals.
 */
public final class FunctionParser {
    private FunctionParser() {
    }

    public static ParsedFunction parse(JSONArray json) throws JSONException {
        return new ParsedFunction(parseInstruction(json));
    }

    private static InstructionValue parseInstruction(JSONArray json) throws JSONException {
        String name = json.getString(0);
        List<Value> arguments = new ArrayList<>();
        for (int i = 1; i < json.length(); i++) {
            arguments.add(parseValue(json.get(i)));
        }
        return new InstructionValue(name, arguments);
    }

    private static Value parseValue(Object json) throws JSONException {
        if (json instanceof JSONArray) {
            return parseInstruction((JSONArray) json);
        }
        if (json instanceof String) {
            return new StringValue((String) json);
        }
        if (json instanceof Boolean) {
            return new BooleanValue((Boolean) json);
        }
        if (json instanceof Number) {
            return new NumberValue(((Number) json).doubleValue());
        }
        if (json == null || json == JSONObject.NULL) {
            return InternalValue.NULL;
        }
        throw new JSONException("Unsupported value in function: " + json);
    }
}
