package app.dialog;

import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The popups (tooltips) now showing. TooltipHelper adds each one it shows and closes them before
 * showing another; PopupDismissListener removes a popup once it is dismissed.
 */
public final class PopupRegistry {
    public static final List<PopupWindow> openPopups = new ArrayList<>();

    private PopupRegistry() {
    }

    /** Dismisses every popup still showing; each one's dismiss listener takes it off the list. */
    public static void dismissAll() {
        for (PopupWindow popup : new ArrayList<>(openPopups)) {
            popup.dismiss();
        }
    }
}
