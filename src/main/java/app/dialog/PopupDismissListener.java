/*
 * When its popup is dismissed, removes that popup from the shared PopupRegistry.openPopups list,
 * so the registry no longer lists it.
 */
package app.dialog;

import android.widget.PopupWindow;

import java.util.ArrayList;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final PopupWindow popupWindow;

    public PopupDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public final void onDismiss() {
        PopupWindow window = this.popupWindow;
        ((ArrayList) PopupRegistry.openPopups).remove(window);
    }
}
