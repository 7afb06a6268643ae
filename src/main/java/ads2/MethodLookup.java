package ads2;

import java.lang.reflect.Method;

/** Finds a method by its class and method names as the caller stores them, or null. */
public interface MethodLookup {
    Method find(String className, String methodName);
}
