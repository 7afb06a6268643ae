package quarovik

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Compare button of the anime image result: while pressed the original photo shows, on release the
 * selected result comes back.
 */
class ImageTouchListener(private val fragment: AnimeImageResultFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val state = fragment.viewModel.uiState.value
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> fragment.loadImage(state.bitmapPath.orEmpty())
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                fragment.loadImage(state.selectedItem?.imagePath ?: state.bitmapPath.orEmpty())
        }
        return true
    }
}
