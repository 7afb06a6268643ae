package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/**
 * Spinner without text that the user cannot cancel. [MODE_BLOCKING] dims the screen behind it;
 * [MODE_SECONDARY] leaves the screen undimmed, for short work such as reading a picked image.
 */
class ProgressDialogFragment : DialogFragment() {
    var mode: Int = MODE_BLOCKING

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialogStyle)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_progress, container, false)

    override fun onStart() {
        super.onStart()
        if (mode == MODE_SECONDARY) {
            dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    companion object {
        const val MODE_BLOCKING = 1
        const val MODE_SECONDARY = 2
    }
}
