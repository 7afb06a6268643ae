package app.tagmanager;

import com.google.android.gms.common.api.Result;
import app.core.CacheKey;

import com.google.android.gms.common.api.Status;

public final class ResourceResult implements Result {
    public final Status status;
    public final int source;
    public final Resource resource;
    public final CacheKey cacheKey;

    public ResourceResult(Status status, int i, Resource resource, CacheKey cacheKey) {
        this.status = status;
        this.source = i;
        this.resource = resource;
        this.cacheKey = cacheKey;
    }

    public final String describeSource() {
        // Source 0 is the network, 1 a saved file on disk and 2 the default resource. Any other
        // code throws IllegalStateException, so only these three may be passed in.
        switch (this.source) {
            case 0:
                return "Network";
            case 1:
                return "Saved file on disk";
            case 2:
                return "Default resource";
            default:
                throw new IllegalStateException("Resource source is unknown.");
        }
    }

    @Override // com.google.android.gms.common.api.Result
    public final Status getStatus() {
        return this.status;
    }
}
