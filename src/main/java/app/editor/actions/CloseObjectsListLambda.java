/*
 * Runs when the detected-objects list is closed. It sends an EDITOR_CLOSE_LIST_OBJECTS event
 * tagged with the session id, then hides the list view in the activity's layout and returns Unit.
 */
package app.editor.actions;

import android.os.Bundle;

import databinding.EditPhotoBinding;

import analytics.AnalyticsHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import app.util.AndroidUtils;

/** Hide the detected-objects list panel. */
public final class CloseObjectsListLambda extends Lambda<Object> implements Function0<Object> {

    public final ixvelio.app.remove.screen.editor.EditPhotoActivity activity;

    public CloseObjectsListLambda(ixvelio.app.remove.screen.editor.EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        String sessionId = activity.getSessionId();
        if (sessionId == null) {
            // A null session id becomes an empty string for the bundle.
            sessionId = "";
        }
        Bundle bundle = new Bundle();
        bundle.putString("session_id", sessionId);
        AnalyticsHolder.getAnalytics(AndroidUtils.FIREBASE).a.d(null, "EDITOR_CLOSE_LIST_OBJECTS", bundle, false, true, null);
        EditPhotoBinding editPhotoBinding = activity.binding;
        if (editPhotoBinding != null) {
            // 4 is View.INVISIBLE, so the panel keeps its layout space instead of collapsing as it
            // would with GONE.
            editPhotoBinding.detectedObjectsView.setVisibility(4);
            return Unit.INSTANCE;
        }
        // Reached only if the activity's binding was never set; the close event has already been
        // sent by then.
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
