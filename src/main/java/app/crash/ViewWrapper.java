/*
 * Holds a View; both deprecated constructors ignore their int and String arguments.
 */
package app.crash;

import android.view.View;

public final class ViewWrapper {

    public final View view;

    @Deprecated
    public ViewWrapper(View view, int i) {
        this.view = view;
    }

    @Deprecated
    public ViewWrapper(View view, int i, String str) {
        this.view = view;
    }
}
