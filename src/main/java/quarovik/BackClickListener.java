package quarovik;

import android.view.View;

import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;

/**
 * Back arrow of the anime result screen; kind 0 (the only one set) runs the activity's back handling,
 * which asks before leaving a result that is not saved.
 */
public final class BackClickListener implements View.OnClickListener {
    public final QuaroVikActivity activity;
    public final int kind;

    public BackClickListener(QuaroVikActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
