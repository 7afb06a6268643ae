// Stand-in for Play Billing's internal helper that the app's inlined purchase launch names ab.i: the store's
// answer is a Bundle, and these read its response code and debug message.
package ab;

import android.os.Bundle;

public final class i {
    /** The helper's thread count, read (and unused) by the inlined code. */
    public static final int a = Runtime.getRuntime().availableProcessors();

    private i() {
    }

    /** The answer's RESPONSE_CODE; ERROR (6) when there is no answer or no code. */
    public static int a(Bundle bundle, String tag) {
        Object code = bundle == null ? null : bundle.get("RESPONSE_CODE");
        if (code instanceof Integer) return (Integer) code;
        if (code instanceof Long) return ((Long) code).intValue();
        return 6;
    }

    /** The answer's DEBUG_MESSAGE, or an empty string. */
    public static String e(Bundle bundle, String tag) {
        Object message = bundle == null ? null : bundle.get("DEBUG_MESSAGE");
        return message == null ? "" : message.toString();
    }
}
