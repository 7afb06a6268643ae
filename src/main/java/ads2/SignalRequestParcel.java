package ads2;

import android.os.Bundle;

/** A request for the signals sent with an ad request; its extras carry the values the request was made with. */
public class SignalRequestParcel {
    public final Bundle extras;

    public SignalRequestParcel(Bundle extras) {
        this.extras = extras;
    }
}
