/*
 * A one-argument callback run with the newly chosen edit tool mode. It records a brush-click
 * event, stores the mode on the pad view, turns on the drawing view's arc selection only for
 * AUTO_AI, and turns off one-finger scrolling and fling only for BRUSH. For AUTO_AI it also
 * records an auto-AI event, and if the view model has not scanned yet, it shows the scan loading
 * popup and starts the AI scan.
 */
package app.editor.actions;

import android.os.Bundle;

import java.util.Objects;

import databinding.DrawingPadBinding;


import analytics.AnalyticsHolder;

import app.util.AndroidUtils;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.customview.IxveLioPadView;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import databinding.EditPhotoBinding;
import kotlin.jvm.internal.Intrinsics;

public final class ToolModeChangeAction extends Lambda implements Function1 {
    public final EditPhotoActivity activity;

    public ToolModeChangeAction(EditPhotoActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override // Function1
    public Object invoke(Object obj) {
        EditToolsView.Mode mode = (EditToolsView.Mode) obj;
        // A null mode throws here, before any event is recorded or any view is changed.
        Intrinsics.checkNotNullParameter(mode, "mode");
        String sessionId = this.activity.getSessionId();
        new Bundle();
        Bundle bundle = new Bundle();
        String defaultSessionId = "";
        bundle.putString("session_id", sessionId == null ? "" : sessionId);
        AndroidUtils firebase = AndroidUtils.INSTANCE;
        // This event is recorded for every mode, not only BRUSH.
        AnalyticsHolder.getAnalytics(firebase).a.d(null, "EDITOR_CLICK_BRUSH", bundle, false, true, null);
        EditPhotoBinding editPhotoBinding = this.activity.binding;
        if (editPhotoBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        IxveLioPadView ixveLioPadView = editPhotoBinding.ixveLioPadView;
        Objects.requireNonNull(ixveLioPadView);
        ixveLioPadView.editMode = mode;
        DrawingPadBinding drawingPadBinding = ixveLioPadView.binding;
        // The pad view has its own binding. If that binding is not yet set, this throws after
        // editMode has already been stored.
        if (drawingPadBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        SnapDrawingView drawingView = drawingPadBinding.drawingView;
        EditToolsView.Mode autoAiMode = EditToolsView.Mode.AUTO_AI;
        drawingView.arcSelectionMode = mode == autoAiMode;
        // Redraws so the arc selection change shows at once.
        drawingView.invalidate();
        boolean flingEnabled = true;
        // For example, BRUSH gives scroll false and fling false, so a single finger draws instead
        // of panning; AUTO_AI or any other mode gives true for both.
        ixveLioPadView.setOneFingerScrollEnabled(mode != EditToolsView.Mode.BRUSH);
        if (mode == EditToolsView.Mode.BRUSH) {
            flingEnabled = false;
        }
        ixveLioPadView.setFlingEnabled(flingEnabled);
        if (mode == autoAiMode) {
            String sessionId2 = this.activity.getSessionId();
            new Bundle();
            Bundle bundle3 = new Bundle();
            bundle3.putString("session_id", sessionId2 != null ? sessionId2 : defaultSessionId);
            AnalyticsHolder.getAnalytics(firebase).a.d(null, "EDITOR_CLICK_AUTO_AI", bundle3, false, true, null);
            // When scanned is already true, only the auto-AI event is recorded and no new scan or
            // popup starts.
            if (!this.activity.getViewModel().scanned) {
                EditPhotoActivity editPhotoActivity = this.activity;
                String string = editPhotoActivity.getString(R.string.popup_loading_scan_objects);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.popup_loading_scan_objects)");
                // The loading popup is shown before startAIScan is called.
                editPhotoActivity.showLoading(string);
                this.activity.getViewModel().startAIScan();
            }
        }
        return Unit.INSTANCE;
    }
}
