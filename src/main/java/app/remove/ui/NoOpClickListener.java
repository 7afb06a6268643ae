/*
 * Stateless click listener that ignores every click.
 */
package app.remove.ui;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    /**
     * Since it holds no state, this one shared instance can serve every caller.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Intentionally does nothing.
    }
}
