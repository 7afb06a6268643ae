package app.tagmanager;

import android.net.Uri;

/** Accepts a preview link only when it names the container (its id query parameter). */
public final class PreviewUrlChecker {
    public boolean isAllowed(String containerId, Uri uri) {
        return uri != null && containerId.equals(uri.getQueryParameter("id"));
    }
}
