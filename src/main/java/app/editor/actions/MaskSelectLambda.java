/*
 * Handles a mask checkbox change. It logs EDITOR_OBJECT_SELECT_CHECKBOX or
 * EDITOR_OBJECT_DESELECT_CHECKBOX with the session id and the mask id parsed as an integer. It
 * then flips that id's membership in the drawing view's selectedMaskIds, redraws the view and
 * notifies the activity. The Boolean decides only which event is logged; the collection is toggled
 * according to whether it already holds the id, not set from the flag.
 */
package app.editor.actions;

import android.os.Bundle;

import databinding.DrawingPadBinding;
import databinding.EditPhotoBinding;

import analytics.AnalyticsHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.customview.IxveLioPadView;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import app.util.AndroidUtils;

/** (maskId, checked) -> logs the checkbox change and toggles that mask in the drawing view. */
public final class MaskSelectLambda extends Lambda<Object> implements Function2<Object, Object, Object> {

    public final ixvelio.app.remove.screen.editor.EditPhotoActivity activity;

    public MaskSelectLambda(ixvelio.app.remove.screen.editor.EditPhotoActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        String maskId = (String) obj;
        boolean z10 = ((Boolean) obj2).booleanValue();
        Intrinsics.checkNotNullParameter(maskId, "maskId");
        if (z10) {
            String sessionId = activity.getSessionId();
            if (sessionId == null) {
                sessionId = "";
            }
            // The id must parse as a decimal int. "7" is logged as mask_id 7, while a non-numeric
            // id throws NumberFormatException before the selection changes.
            int parseInt = Integer.parseInt(maskId);
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId);
            bundle.putInt("mask_id", parseInt);
            AnalyticsHolder.getAnalytics(AndroidUtils.FIREBASE).a.d(null, "EDITOR_OBJECT_SELECT_CHECKBOX", bundle, false, true, null);
        } else {
            String sessionId = activity.getSessionId();
            if (sessionId == null) {
                sessionId = "";
            }
            int parseInt2 = Integer.parseInt(maskId);
            Bundle bundle2 = new Bundle();
            bundle2.putString("session_id", sessionId);
            bundle2.putInt("mask_id", parseInt2);
            AnalyticsHolder.getAnalytics(AndroidUtils.FIREBASE).a.d(null, "EDITOR_OBJECT_DESELECT_CHECKBOX", bundle2, false, true, null);
        }
        EditPhotoBinding editPhotoBinding = activity.binding;
        if (editPhotoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        IxveLioPadView ixveLioPadView = editPhotoBinding.editPadView;
        // Dereferencing the pad view here throws at once if it is null.
        ixveLioPadView.getClass();
        DrawingPadBinding drawingPadBinding = ixveLioPadView.binding;
        if (drawingPadBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SnapDrawingView snapDrawingView = drawingPadBinding.drawingView;
        snapDrawingView.getClass();
        // Toggle example: with selectedMaskIds holding "3", id "3" removes it and leaves the
        // collection empty, while id "5" adds it alongside "3", whatever the checked flag says.
        // The contains check keeps an id from being added twice.
        if (snapDrawingView.selectedMaskIds.contains(maskId)) {
            snapDrawingView.selectedMaskIds.remove(maskId);
        } else {
            snapDrawingView.selectedMaskIds.add(maskId);
        }
        // invalidate schedules a redraw so the changed selection appears on screen.
        snapDrawingView.invalidate();
        activity.onMaskSelectionChanged();
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
