/*
 * A zero-argument callback that records an editor event tagged with the activity's session id and
 * then makes the object list layout visible on the editor screen. It keeps the activity it was
 * built with and reads that activity's binding each time it runs.
 */
package app.editor.actions;

import android.os.Bundle;


import analytics.AnalyticsHolder;

import app.util.AndroidUtils;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import databinding.EditPhotoBinding;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import kotlin.jvm.internal.Intrinsics;

public final class OpenObjectListAction extends Lambda implements Function0 {
    public final EditPhotoActivity activity;

    public OpenObjectListAction(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override // Function0
    public Object invoke() {
        String sessionId = this.activity.getSessionId();
        new Bundle();
        Bundle bundle = new Bundle();
        // A null session id is sent as an empty string, so the bundle always carries the key.
        bundle.putString("session_id", sessionId == null ? "" : sessionId);
        AnalyticsHolder.getAnalytics(AndroidUtils.INSTANCE).a.d(null, "EDITOR_OPEN_LIST_OBJECTS", bundle, false, true, null);
        EditPhotoBinding editPhotoBinding = this.activity.binding;
        // The binding is set up after the activity object exists, so invoking before then throws
        // here instead of touching any view.
        if (editPhotoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        // 0 is View.VISIBLE.
        editPhotoBinding.objectListLayout.setVisibility(0);
        return Unit.INSTANCE;
    }
}
