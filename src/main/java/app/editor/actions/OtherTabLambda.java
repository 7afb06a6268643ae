/*
 * Called with no arguments when the other tab is clicked. It only sends EDITOR_CLICK_TAB_OTHER
 * with the session id to analytics and changes no editor state.
 */
package app.editor.actions;

import android.os.Bundle;

import analytics.AnalyticsHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import app.util.AndroidUtils;

/** Logs a click on the "other" tab. */
public final class OtherTabLambda extends Lambda<Object> implements Function0<Object> {

    public final ixvelio.app.remove.screen.editor.EditPhotoActivity activity;

    public OtherTabLambda(ixvelio.app.remove.screen.editor.EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        String sessionId = activity.getSessionId();
        if (sessionId == null) {
            // A null session id is replaced with an empty string, so the session_id key is always
            // present.
            sessionId = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString("session_id", sessionId);
        AnalyticsHolder.getAnalytics(AndroidUtils.FIREBASE).a.d(null, "EDITOR_CLICK_TAB_OTHER", bundle, false, true, null);
        return Unit.INSTANCE;
    }
}
