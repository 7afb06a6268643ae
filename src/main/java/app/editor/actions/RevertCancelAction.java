/*
 * A zero-argument callback that only records a click on the revert popup's cancel button, tagged
 * with the activity's session id. It changes no editor state.
 */
package app.editor.actions;

import android.os.Bundle;

import app.util.AndroidUtils;

import analytics.AnalyticsHolder;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

public final class RevertCancelAction extends Lambda implements Function0 {
    public final EditPhotoActivity activity;

    public RevertCancelAction(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override // Function0
    public Object invoke() {
        String sessionId = this.activity.getSessionId();
        new Bundle();
        Bundle bundle = new Bundle();
        // A null session id becomes an empty string.
        bundle.putString("session_id", sessionId == null ? "" : sessionId);
        AnalyticsHolder.getAnalytics(AndroidUtils.INSTANCE).a.d(null, "POPUP_REVERT_CLICK_CANCEL", bundle, false, true, null);
        return Unit.INSTANCE;
    }
}
