package toast

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import analytics.AnalyticsEvent
import ixvelio.app.remove.R

/**
 * A message bar over the top of the screen with an icon and a text. A tap closes it, else it goes
 * after [DURATION_MS]; showing, the tap and the timeout each log their own event.
 */
class AppToast private constructor(private val builder: ToastBuilder) {

    /** Shows the toast in [parent], or over the activity's content when null. */
    fun show(activity: Activity, parent: ViewGroup?) {
        val container: ViewGroup = parent ?: ActivityCompat.requireViewById(activity, android.R.id.content)
        val padding = (12 * activity.resources.displayMetrics.density).toInt()
        val view = TextView(activity).apply {
            text = builder.message
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding, padding, padding)
            compoundDrawablePadding = padding
            setCompoundDrawablesWithIntrinsicBounds(builder.iconRes, 0, 0, 0)
            val background = if (builder.style == STYLE_WARNING) R.color.toast_background_warning else R.color.toast_background
            setBackgroundColor(ContextCompat.getColor(activity, background))
        }
        container.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP))
        builder.launchEvent?.log()
        val autoDismiss = Runnable {
            container.removeView(view)
            builder.autoDismissEvent?.log()
        }
        view.postDelayed(autoDismiss, DURATION_MS)
        view.setOnClickListener {
            view.removeCallbacks(autoDismiss)
            container.removeView(view)
            builder.tapCloseEvent?.log()
        }
    }

    class ToastBuilder {
        /** [STYLE_WARNING] shows the warning background, anything else the plain one. */
        var style = 0

        @JvmField
        var message: String = ""

        @JvmField
        @DrawableRes
        var iconRes = 0

        @JvmField
        var launchEvent: AnalyticsEvent? = null

        @JvmField
        var autoDismissEvent: AnalyticsEvent? = null

        @JvmField
        var tapCloseEvent: AnalyticsEvent? = null

        fun build() = AppToast(this)
    }

    companion object {
        const val STYLE_WARNING = 2
        const val DURATION_MS = 3000L
    }
}
