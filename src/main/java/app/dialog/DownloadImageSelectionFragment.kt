/*
 * A save-quality picker whose visible rows come from a string array argument, each row wired to a
 * caller-set callback field.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import ixvelio.app.remove.R

/**
 * The save-quality picker: one row per quality in ARG_IMAGE_QUALITIES. NORMAL runs [saveImageAction], HIGH
 * [watchRewardedVideoAction] and BEST [onNavigatePremiumActivity]; each row dismisses first.
 */
class DownloadImageSelectionFragment : DialogFragment() {
    var saveImageAction: (() -> Any?)? = null
    var watchRewardedVideoAction: (() -> Any?)? = null
    var onNavigatePremiumActivity: (() -> Any?)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_download_quality, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no arguments or no ARG_IMAGE_QUALITIES key, all three rows show; an empty array
        // hides all three. For example, ["NORMAL", "BEST"] hides only vHigh.
        val qualities = arguments?.getStringArray("ARG_IMAGE_QUALITIES")?.toList() ?: listOf("NORMAL", "HIGH", "BEST")
        // Each row holds a lambda that reads its field at tap time, so a callback set after the
        // view is built still runs; a null field makes the tap only dismiss.
        mapOf(
            R.id.vNormal to ("NORMAL" to { saveImageAction }),
            R.id.vHigh to ("HIGH" to { watchRewardedVideoAction }),
            R.id.vBest to ("BEST" to { onNavigatePremiumActivity }),
        ).forEach { (id, row) ->
            ViewCompat.requireViewById<View>(view, id).apply {
                isVisible = row.first in qualities
                setOnClickListener {
                    // The dialog is dismissed before the action starts.
                    dismiss()
                    row.second()?.invoke()
                }
            }
        }
    }

    companion object {
        /**
         * Sets only ARG_SESSION_ID, which this class never reads; with no qualities key, all three
         * rows show.
         */
        fun newInstance(sessionId: String? = null) = DownloadImageSelectionFragment().apply {
            arguments = bundleOf("ARG_SESSION_ID" to sessionId)
        }

        // dispatchers: Java's default-argument form (mask bit 1: no session id).
        fun `newInstance$default`(companion: Companion, sessionId: String?, mask: Int) =
            companion.newInstance(if (mask and 1 != 0) null else sessionId)
    }
}
