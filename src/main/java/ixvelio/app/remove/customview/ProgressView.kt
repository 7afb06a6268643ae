/*
 * Draws a rounded track with a filled segment over it while a repeating animator runs during
 * attachment; the animator's update listener is handed this view, and onDraw paints [clipRect] as
 * the segment.
 */
package ixvelio.app.remove.customview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import app.remove.ui.ProgressAnimationListener

/** Indeterminate progress bar: a segment of [progressPercent] of the width slides across its track. */
class ProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var animatedProgress = 0f
    var progressPercent = 25
    val clipRect = RectF()

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFFDDE6F3.toInt() }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF1E6FD9.toInt() }
    /**
     * Runs 0 to 1 in one second, then back, endlessly at even speed, so one round trip takes two
     * seconds.
     */
    private val animator = ValueAnimator.ofFloat(0f, 1f).apply {
        duration = 1000L
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        interpolator = LinearInterpolator()
        addUpdateListener(ProgressAnimationListener(this@ProgressView))
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator.start()
    }

    /**
     * Cancelling on detach stops the endless animator; the next attach starts it again.
     */
    override fun onDetachedFromWindow() {
        animator.cancel()
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        // Half the height fully rounds both ends: a view 8 px high gets 4 px corners.
        val radius = height / 2f
        canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), radius, radius, trackPaint)
        canvas.drawRoundRect(clipRect, radius, radius, progressPaint)
    }
}
