package analytics;

import android.os.Bundle;

/** The user's consent choices, by consent type ("ad_storage" to "granted" or "denied"). */
public final class ConsentSettings {
    public final Bundle values;

    public ConsentSettings(Bundle values) {
        this.values = values;
    }
}
