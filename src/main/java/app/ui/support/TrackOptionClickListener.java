/*
 * Handles a click on one entry of an e_2 list: an index other than option.f passes option.e[index]
 * to c_2.b, and every click dismisses M0.
 */
package app.ui.support;

import android.view.View;

public final class TrackOptionClickListener implements View.OnClickListener {
    public final androidx.media3.ui.c_2.e_2 option;
    public final int index;

    public TrackOptionClickListener(androidx.media3.ui.c_2.e_2 option, int index) {
        this.option = option;
        this.index = index;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        androidx.media3.ui.c_2.e_2 option = this.option;
        int index = this.index;
        // Example: with f equal to 2, tapping index 2 only dismisses; index 0 also passes e[0].
        if (index != option.f) {
            androidx.media3.ui.c_2.b(option.this$0, option.e[index]);
        }
        option.this$0.M0.dismiss();
    }
}
