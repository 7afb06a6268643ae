/*
 * A zero-argument callback that shows the activity's loading popup with the save-image message and
 * then asks the view model to save the image to the gallery.
 */
package app.editor.actions;


import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SaveImageAction extends Lambda implements Function0 {
    public final EditPhotoActivity activity;

    public SaveImageAction(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override // Function0
    public Object invoke() {
        EditPhotoActivity editPhotoActivity = this.activity;
        int i = EditPhotoActivity.companionMarker;
        String string = editPhotoActivity.getString(R.string.popup_loading_save_image);
        // If getString returned null, this throws before any popup is shown or any save starts.
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.popup_loading_save_image)");
        // The loading popup is shown before the save call is made.
        this.activity.showLoading(string);
        this.activity.getViewModel().saveImageToGallery();
        return Unit.INSTANCE;
    }
}
