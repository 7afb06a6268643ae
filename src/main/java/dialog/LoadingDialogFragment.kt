/*
 * Shows the dialog_loading layout in LoadingDialogStyle. The title is read from the arguments each
 * time the view is created, so it must be in the arguments before the fragment is shown.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/**
 * Spinner with an optional title (argument [ARG_TITLE]); it cannot be cancelled by the user and
 * stays until the screen dismisses it.
 */
class LoadingDialogFragment : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before the dialog is created, or it has no effect.
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialogStyle)
        isCancelable = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.dialog_loading, container, false)
        // No arguments and no title both give an empty string, never null.
        val title = arguments?.getString(ARG_TITLE).orEmpty()
        // This throws if the layout has no tvLoadingTitle.
        ViewCompat.requireViewById<TextView>(view, R.id.tvLoadingTitle).apply {
            text = title
            // An empty title hides the TextView, so the spinner shows alone.
            isVisible = title.isNotEmpty()
        }
        return view
    }

    companion object {
        const val ARG_TITLE = "dialog_title"
    }
}
