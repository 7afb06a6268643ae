package anime

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.dialog.AnalyticsClickListener
import app.dialog.MultiActionClickListener
import app.dialog.PopupClickListener
import ixvelio.app.remove.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Asks how the anime transform renders: "super" (EffectType.BEST_LOOK) or "simple"
 * (EffectType.FAST_RENDER). The click listeners store the choice in [viewModel], then run
 * [onQualitySelected]; back only closes the dialog.
 */
class AnimeQualityDialog : DialogFragment() {

    val viewModel: AnimeQualityViewModel by viewModel()

    @JvmField
    var onQualitySelected: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_anime_quality, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        ViewCompat.requireViewById<View>(view, R.id.vSuper).setOnClickListener(PopupClickListener(this, 2))
        ViewCompat.requireViewById<View>(view, R.id.vSimple).setOnClickListener(MultiActionClickListener(this, 2))
        ViewCompat.requireViewById<View>(view, R.id.vBack).setOnClickListener(AnalyticsClickListener(this, 2))
    }

    companion object {
        const val REQUEST_CODE = 0

        const val TAG = "AnimeQualityDialog"

        /** Shows the dialog; [onSelected] runs once a quality has been stored. */
        fun show(fragmentManager: FragmentManager, onSelected: () -> Unit) {
            AnimeQualityDialog().apply { onQualitySelected = onSelected }.show(fragmentManager, TAG)
        }
    }
}
