package imagepicker

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ixvelio.app.remove.screen.picker.ImagePickerActivity

/** Result of an external gallery pick: the returned URI is picked like a grid cell; a cancel picks nothing. */
class GalleryResultHandler(private val activity: ImagePickerActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val uri = result.data?.data ?: return
        activity.onImagePicked(uri, false)
    }
}
