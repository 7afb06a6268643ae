package app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.DialogFragment
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import ixvelio.app.remove.R

/**
 * Shown when the free download limit is reached: watching a rewarded ad unlocks the save. The
 * watch-ads button logs its event, dismisses and runs [onWatchAdsClick] (set by callers as
 * [rewardAction]); the close button logs its event and dismisses. [dismissAction] runs on every
 * dismissal.
 */
class LimitDownloadDialog : DialogFragment() {
    @JvmField
    var onWatchAdsClick: (() -> Unit)? = null

    /** The same callback as [onWatchAdsClick], under the name the screens set it by. */
    var rewardAction: (() -> Unit)?
        get() = onWatchAdsClick
        set(value) {
            onWatchAdsClick = value
        }

    var dismissAction: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.CenterDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_limit_download, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        ViewCompat.requireViewById<View>(view, R.id.vWatchAds).setOnClickListener {
            Firebase.analytics.logEvent("POPUP_LIMIT_DOWNLOAD_CLICK_WATCH_ADS", Bundle())
            dismiss()
            onWatchAdsClick?.invoke()
        }
        ViewCompat.requireViewById<View>(view, R.id.btnClose).setOnClickListener {
            Firebase.analytics.logEvent("POPUP_LIMIT_DOWNLOAD_CLICK_CLOSE", Bundle())
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissAction?.invoke()
    }

    companion object {
        const val CLASS_INIT = 0
    }
}
