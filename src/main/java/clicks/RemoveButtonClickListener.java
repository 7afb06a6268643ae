package clicks;

import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;

/** The remove-object button. The group index is the one the call site passes; this listener has one use. */
public final class RemoveButtonClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int group;

    public RemoveButtonClickListener(HomeActivity activity, int group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        HomeActivity.handleToolClick(activity, "remove_object");
    }
}
