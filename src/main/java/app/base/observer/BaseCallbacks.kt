package app.base.observer

import android.app.Dialog
import android.content.Context
import common.AppState
import ixvelio.app.remove.IxveLioApplication
import logging.Logging
import premium.isPremium
import state.ViewEvent

/** Whether the user has premium, which lifts the free download limit. */
object ShowOfferFreeEffect {
    @Suppress("UNUSED_PARAMETER")
    suspend fun isVipUser(context: Context): Boolean = isPremium()
}

/** The reward ad was watched: one saved image is taken off the free count, so one more save passes the limit. */
class RewardEarnedCallback(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() {
        val prefs = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        val count = prefs.getInt("SAVED_IMAGE_COUNT", 0)
        prefs.edit().putInt("SAVED_IMAGE_COUNT", maxOf(count - 1, 0)).apply()
        Logging.tag("BaseActivity").d("Reward earned on ${activity.javaClass.simpleName}")
    }
}

/** The reward ad closed unwatched: the screen acts as when the limit dialog is dismissed. */
class RewardFailedCallback(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() = activity.onLimitDialogDismissed()
}

/** No reward ad could be loaded or shown; the limit stays in force. */
object AdsTrigger : () -> Unit {
    override fun invoke() {
        Logging.tag("BaseActivity").d("Reward ad unavailable")
    }
}

/** After the app was shared from the share popup, it is not offered again in this process. */
object ShareDialogMode : () -> Unit {
    override fun invoke() {
        AppState.shareDialogShown = true
    }
}

/** The error dialog's retry: closes the dialog and hands what the view model sent to the screen. */
class AdsResultCallback(
    private val activity: BaseActivity,
    private val event: ViewEvent.ShowError,
) : (Dialog?) -> Unit {
    override fun invoke(dialog: Dialog?) {
        dialog?.dismiss()
        event.info?.let { activity.onUiState(it) }
    }
}

/** Runs once the interstitial for a loaded ad state has closed (or none could show). */
object ObserveDataAdsCallback : () -> Unit {
    override fun invoke() {
        Logging.tag("BaseActivity").d("Interstitial done")
    }
}
