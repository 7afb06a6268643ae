package ads2;

import android.util.Log;

/** The ads code's log. */
public final class AdLog {
    private AdLog() {
    }

    public static void error(String message) {
        Log.e("Ads", message);
    }
}
