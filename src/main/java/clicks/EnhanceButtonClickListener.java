package clicks;

import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;

/** The enhance button. The group index is the one the call site passes; this listener has one use. */
public final class EnhanceButtonClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int group;

    public EnhanceButtonClickListener(HomeActivity activity, int group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        HomeActivity.handleToolClick(activity, "enhance_image");
    }
}
