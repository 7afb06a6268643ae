/*
 * Click listener whose action code selects one of five handlers, with owner cast to the type each
 * one needs. Action 0 hides a tool sheet and reports the remove-object tool. Action 1 dismisses a
 * confirm dialog, and action 2 starts object removal in the photo editor. Action 3 asks the home
 * screen to open tool 2. Any other code flips the settings toggle switch.
 */
package app.remove.ui;

import android.view.View;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.dialog.ConfirmDialog;
import app.editor.actions.SelectionBitmapHandler;
import databinding.EditPhotoBinding;
import databinding.SettingBinding;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.BottomSheetToolsView;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.setting.SettingActivity;

public final class ToolsClickListener implements View.OnClickListener {
    // Selects which click handler runs; owner is the object it acts on.
    public final int action;
    public final Object owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                BottomSheetToolsView toolsView = (BottomSheetToolsView) this.owner;
                BottomSheetToolsView.Tool tool = BottomSheetToolsView.Tool.REMOVE_OBJECT;
                toolsView.hide();
                BottomSheetToolsView.Listener listener = toolsView.listener;
                if (listener != null) {
                    listener.onToolSelected(tool);
                }
                return;
            }
            case 1: {
                ConfirmDialog dialog = (ConfirmDialog) this.owner;
                dialog.dismiss();
                return;
            }
            case 2: {
                EditPhotoActivity activity = (EditPhotoActivity) this.owner;
                String tag = activity.getTag();
                timber.log.Timber.Forest logger = timber.log.Timber.Forest;
                // The Timber tag is set just before the debug line so that line is logged under
                // the activity's tag.
                logger.tag(tag);
                logger.d("vRemove click");
                String message = activity.getString(R.string.popup_loading_remove_objects);
                // Loading is shown before the editor is asked for the selection bitmap, which goes
                // to a SelectionBitmapHandler that holds the activity.
                activity.showLoading(message);
                EditPhotoBinding binding = activity.binding;
                binding.editorView.getSelectionBitmap(new SelectionBitmapHandler(activity));
                return;
            }
            case 3: {
                HomeActivity activity = (HomeActivity) this.owner;
                activity.openTool(2);
                return;
            }
            default: {
                SettingActivity activity = (SettingActivity) this.owner;
                SettingBinding binding = activity.binding;
                SwitchMaterial toggleSwitch = binding.toggleSwitch;
                // Setting the opposite of the current state flips the switch, and any
                // checked-change listener on it runs as it would for a user tap.
                toggleSwitch.setChecked(!toggleSwitch.isChecked());
                return;
            }
        }
    }

    public ToolsClickListener(Object owner, int action) {
        this.action = action;
        this.owner = owner;
    }
}
