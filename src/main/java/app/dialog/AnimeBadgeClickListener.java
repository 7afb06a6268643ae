package app.dialog;

import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;

/** The new-badge on the anime tool opens that tool. The group index is the one the call site passes; this listener has one use. */
public final class AnimeBadgeClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int group;

    public AnimeBadgeClickListener(HomeActivity activity, int group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        HomeActivity.handleToolClick(activity, "anime");
    }
}
