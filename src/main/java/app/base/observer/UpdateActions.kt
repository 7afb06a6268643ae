package app.base.observer

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.dialog.DialogAction
import ixvelio.app.remove.R

/** Opens the app's store page ([url] when the config gives one); the market app first, the web page else. */
private fun BaseActivity.openStore(url: String?) {
    val target = url ?: "market://details?id=$packageName"
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(target)))
    } catch (e: ActivityNotFoundException) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
    }
}

/** The forced update's only button: opens the store and leaves the dialog up. */
class ForceUpdateAction(private val activity: BaseActivity, private val url: String?) : DialogAction {
    override fun getLabel(): String = activity.getString(R.string.popup_update_btn_now)

    override fun onAction(dialog: Dialog?) = activity.openStore(url)
}

/** The optional update's "update now": closes the dialog and opens the store. */
class UpdateNowAction(private val activity: BaseActivity, private val url: String?) : DialogAction {
    override fun getLabel(): String = activity.getString(R.string.popup_update_btn_now)

    override fun onAction(dialog: Dialog?) {
        dialog?.dismiss()
        activity.openStore(url)
    }
}

/** The optional update's "later": closes the dialog. */
class UpdateLaterAction(private val activity: BaseActivity) : DialogAction {
    override fun getLabel(): String = activity.getString(R.string.popup_update_btn_later)

    override fun onAction(dialog: Dialog?) {
        dialog?.dismiss()
    }
}

/** When the optional update dialog closes, the screen's delayed start runs as it would have without it. */
class UpdateDialogDismissListener(private val activity: BaseActivity) : () -> Unit {
    override fun invoke() = activity.onDelayedStart()
}
