package click;

import android.view.View;

import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;

/**
 * Image switch of the anime result screen (kind 3, the only one set): selects tab 1, the image
 * result.
 */
public final class SupportClickListener implements View.OnClickListener {
    public final QuaroVikActivity activity;
    public final int kind;

    public SupportClickListener(QuaroVikActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.getViewModel().selectTab(1);
    }
}
