/*
 * Sizes the dialog's status bar view to the top system inset and gives the content a bottom margin
 * equal to the bottom inset, so the content clears both system bars.
 */
package app.dialog

import android.view.View
import android.view.WindowInsets
import android.widget.LinearLayout

/** Applies status/navigation bar insets to popup. */
class StatusBarInsetsListener(
    private val fragment: SaveFinishDialogFragment,
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsets,
    ): WindowInsets {
        fragment.binding.statusBar.apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                // A zero top inset keeps the height set in the layout.
                if (insets.systemWindowInsetTop != 0) {
                    height = insets.systemWindowInsetTop
                }
            }.also { layoutParams = it }
        }
        fragment.binding.contentLayout.apply {
            (layoutParams as LinearLayout.LayoutParams).apply {
                bottomMargin = insets.systemWindowInsetBottom
            }.also { layoutParams = it }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }
}
