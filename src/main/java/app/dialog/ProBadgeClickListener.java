package app.dialog;

import android.content.Intent;
import android.view.View;

import ixvelio.app.remove.screen.home.HomeActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

/** The pro badge on Home opens the premium plan screen. The group index is the one the call site passes. */
public final class ProBadgeClickListener implements View.OnClickListener {
    public final HomeActivity activity;
    public final int group;

    public ProBadgeClickListener(HomeActivity activity, int group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PremiumPlanActivity.class);
        intent.putExtra("source", "home_pro_badge");
        activity.startActivity(intent);
    }
}
