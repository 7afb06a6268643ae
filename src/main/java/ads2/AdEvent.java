package ads2;

import java.util.Map;

/** One event of an ad's life, with the values it reports. */
public class AdEvent {
    public final Map<String, String> params;

    public AdEvent(Map<String, String> params) {
        this.params = params;
    }
}
