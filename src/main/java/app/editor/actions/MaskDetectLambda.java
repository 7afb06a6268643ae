/*
 * Handles a detected object being selected or deselected by mask id. It first reports the change
 * to analytics, with the session id and the id parsed as an integer. It then sets the selected
 * flag on every model in the detected-objects view whose mask id matches and passes the same id
 * and flag to that view's adapter. Last, it lets the activity react through
 * onMaskSelectionChanged. The mask id must be a decimal integer string, because it is parsed for
 * the event before any state changes.
 */
package app.editor.actions;

import android.os.Bundle;

import java.util.Objects;

import databinding.EditPhotoBinding;

import analytics.AnalyticsHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import app.util.AndroidUtils;

/** (maskId, checked) -> select/deselect a detected object. */
public final class MaskDetectLambda extends Lambda<Object> implements Function2<Object, Object, Object> {

    public final ixvelio.app.remove.screen.editor.EditPhotoActivity activity;

    public MaskDetectLambda(ixvelio.app.remove.screen.editor.EditPhotoActivity activity) {
        super(2);
        this.activity = activity;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        String maskId = (String) obj;
        boolean z10 = ((Boolean) obj2).booleanValue();
        // A null mask id fails here, before any event is sent or any model is touched.
        Intrinsics.checkNotNullParameter(maskId, "masId");
        if (z10) {
            String sessionId = activity.getSessionId();
            if (sessionId == null) {
                sessionId = "";
            }
            // "12" is logged as mask_id 12. A non-numeric id such as "a1" throws
            // NumberFormatException and aborts the whole call before the models change.
            int parseInt = Integer.parseInt(maskId);
            Bundle bundle = new Bundle();
            bundle.putString("session_id", sessionId);
            bundle.putInt("mask_id", parseInt);
            AnalyticsHolder.getAnalytics(AndroidUtils.FIREBASE).a.d(null, "EDITOR_OBJECT_SELECT_MASK", bundle, false, true, null);
        } else {
            String sessionId = activity.getSessionId();
            if (sessionId == null) {
                sessionId = "";
            }
            int parseInt2 = Integer.parseInt(maskId);
            Bundle bundle2 = new Bundle();
            bundle2.putString("session_id", sessionId);
            bundle2.putInt("mask_id", parseInt2);
            AnalyticsHolder.getAnalytics(AndroidUtils.FIREBASE).a.d(null, "EDITOR_OBJECT_DESELECT_MASK", bundle2, false, true, null);
        }
        EditPhotoBinding editPhotoBinding = activity.binding;
        if (editPhotoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        DetectedObjectsView detectedObjectsView = editPhotoBinding.detectedObjectsView;
        Objects.requireNonNull(detectedObjectsView);
        // Every model with an equal mask id is updated, so duplicate ids in the list all change
        // together. If nothing matches, the list is left as it was.
        for (DetectObjectModel model : detectedObjectsView.objects) {
            if (Intrinsics.areEqual(model.getMaskId(), maskId)) {
                model.setSelected(z10);
            }
        }
        // The adapter receives the same id and flag only after the model flags have been set.
        detectedObjectsView.objectsAdapter.updateSelection(maskId, z10);
        // Called last, so the activity observes the models and the adapter already updated.
        activity.onMaskSelectionChanged();
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
