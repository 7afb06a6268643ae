/*
 * Casts the raw callback value to an ActivityResult and reads its result code. Only a successful
 * return makes the editor activity's view model call saveLargeImageToGallery with
 * ImageQuality.BEST and true; every other outcome is ignored.
 */
package app.editor.actions;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

/** Requests the best image quality from the view model when the launched activity returns RESULT_OK. */
public final class BestModeResultCallback implements ActivityResultCallback {

    public final ixvelio.app.remove.screen.editor.EditPhotoActivity activity;

    public BestModeResultCallback(ixvelio.app.remove.screen.editor.EditPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        ixvelio.app.remove.screen.editor.EditPhotoActivity this$0 = activity;
        ActivityResult activityResult = (ActivityResult) result;
        int defaultValue = ixvelio.app.remove.screen.editor.EditPhotoActivity.DEFAULT_INT;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // -1 is Activity.RESULT_OK, so a cancelled launch (RESULT_CANCELED, 0) or any custom code
        // leaves the gallery untouched.
        if (activityResult.getResultCode() == -1) {
            this$0.getViewModel().saveLargeImageToGallery(ImageQuality.BEST, true);
        }
    }
}
