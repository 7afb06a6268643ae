package camera

import android.app.Activity
import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import ixvelio.app.remove.screen.picker.ImagePickerActivity

/**
 * Camera result for the image picker: the photo was written to the view model's cameraImageFile,
 * which is then picked like a gallery image. A cancelled capture picks nothing.
 */
class CameraResultHandler(private val activity: ImagePickerActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) return
        val file = activity.viewModel.cameraImageFile ?: return
        activity.onImagePicked(Uri.fromFile(file), false)
    }
}
