/*
 * A bottom-sheet dialog whose view comes from the guideline layout: onCreateView inflates it, then
 * onViewCreated finds the close button in that view and wires it to dismiss the sheet.
 */
package guideline

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ixvelio.app.remove.R

/** The anime picker's guideline sheet; its close button dismisses it. */
class ClosableBottomSheet : BottomSheetDialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bottom_sheet_anime_guideline, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The !! fails at once if the inflated layout has no btnClose.
        view.findViewById<View>(R.id.btnClose)!!.setOnClickListener { dismiss() }
    }
}
