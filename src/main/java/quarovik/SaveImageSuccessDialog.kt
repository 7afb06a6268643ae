/*
 * Shows a dialog that cannot be cancelled and does not dim the screen, displays a text message,
 * and closes itself after three seconds. The companion show puts the title into the arguments, and
 * onViewCreated reads it back into the text view. The binding is a lazy built on first access in
 * onCreateView from a layout inflated by hand, and it is cached for the life of the fragment
 * instance.
 */
package quarovik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import databinding.SaveImageSuccessBinding

import kotlinx.coroutines.delay

import ixvelio.app.remove.R

class SaveImageSuccessDialog : DialogFragment() {

    private val binding by lazy {
        // The layout is inflated with no parent, so the root does not get layout params from a
        // container.
        val view = layoutInflater.inflate(R.layout.save_image_success_dialog, null, false)
        var missingId = R.id.vContent
        val vContent = ViewBindings.findChildViewById<TextView>(view, R.id.vContent)
        if (vContent != null) {
            missingId = R.id.vSpinner
            val vSpinner = ViewBindings.findChildViewById<ImageView>(view, R.id.vSpinner)
            if (vSpinner != null) {
                // The root must be a ConstraintLayout, or the cast throws.
                return@lazy SaveImageSuccessBinding(view as ConstraintLayout, vContent, vSpinner)
            }
        }
        val missingIdName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(missingIdName))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.LoadingDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Back presses and outside touches are ignored, so only the timer closes the dialog.
        isCancelable = false
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        // Done in onStart, when the dialog window exists, to remove the default dim behind it.
        dialog?.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing or null title shows empty text.
        binding.vContent.text = arguments?.getString(BUNDLE_TITLE) ?: ""

        // Close the dialog on its own after a short time
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            // Runs for 3000 ms and is cancelled if the view is destroyed first;
            // dismissAllowingStateLoss still works after state has been saved.
            delay(3000)
            dismissAllowingStateLoss()
        }
    }

    companion object {
        private const val BUNDLE_TITLE = "bundle_title"

        /**
         * Shows the dialog with [title] as its text.
         */
        fun show(fragmentManager: FragmentManager, title: String?) {
            // Shown with a null tag, so calling it again adds another dialog.
            SaveImageSuccessDialog()
                .also { dialog -> dialog.arguments = bundleOf(BUNDLE_TITLE to title) }
                .show(fragmentManager, null)
        }
    }
}
