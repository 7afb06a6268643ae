/*
 * Runs Lottie's package-private KeyframesParser.parse by reflection. A dynamic proxy implements
 * Lottie's own ValueParser interface and forwards each value read to the app's ValueParser.
 * Exceptions the parser throws are unwrapped, so callers see the original IOException or runtime
 * exception.
 */
package parser;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.moshi.JsonReader;

/** Lottie's keyframe list parsing. Lottie keeps KeyframesParser and its ValueParser package-private, so they are reached by reflection. */
public final class BaseViewModel {
    private BaseViewModel() {
    }

    public static List parse(JsonReader reader, LottieComposition composition, float scale, ValueParser valueParser, boolean multiDimensional) throws IOException {
        try {
            Class<?> lottieValueParser = Class.forName("com.airbnb.lottie.parser.ValueParser");
            // The proxy sends parse to valueParser, unboxing the Float scale. Any other interface
            // call, such as toString, is invoked reflectively on valueParser.
            Object bridge = Proxy.newProxyInstance(lottieValueParser.getClassLoader(), new Class<?>[]{lottieValueParser},
                    (proxy, method, args) -> "parse".equals(method.getName())
                            ? valueParser.parse((JsonReader) args[0], (Float) args[1])
                            : method.invoke(valueParser, args));
            Method keyframes = Class.forName("com.airbnb.lottie.parser.KeyframesParser")
                    .getDeclaredMethod("parse", JsonReader.class, LottieComposition.class, float.class, lottieValueParser, boolean.class);
            // The class and method are not public, so invoke needs this to avoid
            // IllegalAccessException.
            keyframes.setAccessible(true);
            // parse is static, so the receiver is null. The float and boolean arguments are boxed
            // for invoke.
            return (List) keyframes.invoke(null, reader, composition, scale, bridge, multiDimensional);
        } catch (InvocationTargetException e) {
            // The parser's own exception arrives wrapped in InvocationTargetException. IOException
            // and runtime exceptions are rethrown as they are, and anything else is wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
