/*
 * Moves a clip window as wide as progressPercent of the view across the view as the animated value
 * changes, then redraws.
 */
package app.remove.ui

import android.animation.ValueAnimator
import ixvelio.app.remove.customview.ProgressView

class ProgressAnimationListener(
    private val progressView: ProgressView
) :ValueAnimator.AnimatorUpdateListener{
    // Slides the progress segment across the view as the animation runs.
    override fun onAnimationUpdate(animation: ValueAnimator) {
        progressView.animatedProgress = animation.animatedValue as Float
        val progressWidth =
            progressView.progressPercent.toFloat() * progressView.width / 100f
        // E.g. width 400 and progressPercent 25 give a 100-wide segment; at animatedProgress 0.5
        // it spans 150 to 250.
        val leftPosition =
            progressView.animatedProgress * (progressView.width - progressWidth)
        val rightPosition = leftPosition + progressWidth
        progressView.clipRect.set(
            leftPosition,
            0f,
            rightPosition,
            progressView.height.toFloat()
        )
        progressView.invalidate()
    }
}
