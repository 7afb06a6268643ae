package ads2;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The values one report about an ad will send, in the order they were put. */
public class EventReport {
    public final Map<String, String> params = Collections.synchronizedMap(new LinkedHashMap<>());

    /** Takes the request's values, then the event's (which win where both name one). */
    public void populate(AdEvent event, RequestInfo requestInfo) {
        params.putAll(requestInfo.params);
        params.putAll(event.params);
    }
}
