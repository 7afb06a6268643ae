package app.dialog

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.picker.ImagePickerActivity

/**
 * Shown by the picker before an enhance while the enhance tips have not been shown. Its arguments
 * carry the picked image (IMAGE_URI) and sample flag (IS_SAMPLE); continue hands the image on to
 * the picker.
 */
class EnhanceModeSelectDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_enhance_mode_select, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requireViewById<View>(view, R.id.vContinue).setOnClickListener {
            val uri = arguments?.getParcelable<Uri>("IMAGE_URI")
            val picker = activity as? ImagePickerActivity
            dismiss()
            if (uri != null && picker != null) {
                // The picker may have been recreated behind the dialog, so the flag comes from the arguments.
                picker.isSampleImage = arguments?.getBoolean("IS_SAMPLE") ?: false
                picker.finishWithImage(uri)
            }
        }
    }
}
