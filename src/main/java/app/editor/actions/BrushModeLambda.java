/*
 * Receives the brush-mode flag from the editor UI and first sends an analytics event with the
 * session id: EDITOR_CLICK_BRUSH_MODE_ERASER for true, EDITOR_CLICK_BRUSH_MODE_DRAW for false. It
 * then copies the same flag into the eraserMode field of the drawing view inside the edit pad.
 * Both the activity's binding and the pad's own binding must be initialised, or the call throws
 * after the event has already been sent.
 */
package app.editor.actions;

import android.os.Bundle;

import databinding.DrawingPadBinding;
import databinding.EditPhotoBinding;

import analytics.AnalyticsHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import app.util.AndroidUtils;

/** Logs the brush mode switch and sets eraser mode on the drawing view. */
public final class BrushModeLambda extends Lambda<Object> implements Function1<Object, Object> {

    public final ixvelio.app.remove.screen.editor.EditPhotoActivity activity;

    public BrushModeLambda(ixvelio.app.remove.screen.editor.EditPhotoActivity activity) {
        // Arity 1: invoke takes exactly one argument, and it must be a Boolean or the cast in
        // invoke fails with ClassCastException.
        super(1);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj) {
        boolean z10 = ((Boolean) obj).booleanValue();
        if (z10) {
            String sessionId = activity.getSessionId();
            // A missing session id is sent as an empty string, so the bundle always carries the
            // session_id key.
            if (sessionId == null) {
                sessionId = "";
            }
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId);
            AnalyticsHolder.getAnalytics(AndroidUtils.FIREBASE).a.d(null, "EDITOR_CLICK_BRUSH_MODE_ERASER", bundle, false, true, null);
        } else {
            String sessionId = activity.getSessionId();
            if (sessionId == null) {
                sessionId = "";
            }
            Bundle bundle2 = new Bundle();
            bundle2.putString("session_id", sessionId);
            AnalyticsHolder.getAnalytics(AndroidUtils.FIREBASE).a.d(null, "EDITOR_CLICK_BRUSH_MODE_DRAW", bundle2, false, true, null);
        }
        EditPhotoBinding editPhotoBinding = activity.binding;
        if (editPhotoBinding != null) {
            DrawingPadBinding drawingPadBinding = editPhotoBinding.editPadView.binding;
            if (drawingPadBinding != null) {
                SnapDrawingView snapDrawingView = drawingPadBinding.drawingView;
                // True turns the eraser on and false turns it off, matching the event logged
                // above.
                snapDrawingView.eraserMode = z10;
                return Unit.INSTANCE;
            }
            // Reached when the pad view exists but its inner binding was never set.
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
