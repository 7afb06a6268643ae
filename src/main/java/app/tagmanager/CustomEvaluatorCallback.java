package app.tagmanager;

import java.util.Map;

/** Evaluates a custom function macro or tag by name with its parameters. */
public interface CustomEvaluatorCallback {
    Object evaluate(String methodName, Map parameters);
}
