package imagepicker

import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import ixvelio.app.remove.screen.picker.ImagePickerActivity

/**
 * Storage permission for the picker's gallery. Albums loaded before the grant came back empty, so
 * a grant drops the finished album job and loads them again.
 */
class GalleryPermissionListener(private val activity: ImagePickerActivity) : PermissionListener {
    override fun onPermissionGranted(response: PermissionGrantedResponse?) {
        activity.loadAlbumsJob?.cancel()
        activity.setupLoader()
    }

    // Without the permission the gallery stays empty; the camera cell and the suggested samples
    // still work, so the picker stays open.
    override fun onPermissionDenied(response: PermissionDeniedResponse?) = Unit

    // Goes straight on to the system prompt without a rationale, as the home screen does.
    override fun onPermissionRationaleShouldBeShown(permission: PermissionRequest?, token: PermissionToken?) {
        token?.continuePermissionRequest()
    }
}
