package app.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import ixvelio.app.remove.R

/**
 * Shows a one-line tip in a popup next to an anchor view: below it for Gravity.BOTTOM, above it for
 * Gravity.TOP. The kind picks the tip; a tap on it or outside closes it, and only one tip shows at
 * a time.
 */
object TooltipHelper {
    /** Objects found by Auto AI in the editor. */
    const val KIND_AUTO_AI = 2

    /** The enhance tool on Home. */
    const val KIND_ENHANCE = 6

    /** Refresh of an anime result. */
    const val KIND_ANIME_REFRESH = 7

    @StringRes
    private fun messageOf(kind: Int): Int? =
        when (kind) {
            KIND_AUTO_AI -> R.string.tooltip_auto_ai
            KIND_ENHANCE -> R.string.tooltip_enhance
            KIND_ANIME_REFRESH -> R.string.tooltip_anime_refresh
            else -> null
        }

    fun show(
        activity: Activity,
        anchor: View,
        kind: Int,
        gravity: Int,
    ) {
        val message = messageOf(kind) ?: return
        PopupRegistry.dismissAll()
        val content = LayoutInflater.from(activity).inflate(R.layout.view_tooltip, null) as TextView
        content.setText(message)
        val popup =
            PopupWindow(
                content,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
        popup.isOutsideTouchable = true
        popup.setOnDismissListener(PopupDismissListener(popup))
        content.setOnClickListener { popup.dismiss() }
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val x = (anchor.width - content.measuredWidth) / 2
        val y =
            if (gravity and Gravity.VERTICAL_GRAVITY_MASK == Gravity.TOP) {
                -(anchor.height + content.measuredHeight)
            } else {
                0
            }
        PopupRegistry.openPopups.add(popup)
        popup.showAsDropDown(anchor, x, y)
    }
}
