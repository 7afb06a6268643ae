package ads2;

import java.util.Map;

/** The values an ad request was made with, as they go into reports about it. */
public class RequestInfo {
    public final Map<String, String> params;

    public RequestInfo(Map<String, String> params) {
        this.params = params;
    }
}
