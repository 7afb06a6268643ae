/*
 * Inflates the plan screen's LinearLayout and binds its six child views by id in the private
 * constructor, the only place fields are set. inflate is the sole entry point, and getRoot returns
 * the inflated root.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import ixvelio.app.remove.R;

/** Views of layout activity_premium_plan. */
public final class ActivityPremiumPlanBinding implements ViewBinding {
    public final LinearLayout root;
    public final ImageButton btnBack;
    public final RecyclerView rvPlans;
    public final Button btnSubscribe;
    public final TextView tvRestore;
    public final TextView tvManageSubscription;
    public final TextView tvTerms;

    private ActivityPremiumPlanBinding(LinearLayout root) {
        this.root = root;
        // Each lookup returns null when the id is absent from this layout, and the fields are
        // final, so a null found here stays null.
        this.btnBack = root.findViewById(R.id.btnBack);
        this.rvPlans = root.findViewById(R.id.rvPlans);
        this.btnSubscribe = root.findViewById(R.id.btnSubscribe);
        this.tvRestore = root.findViewById(R.id.tvRestore);
        this.tvManageSubscription = root.findViewById(R.id.tvManageSubscription);
        this.tvTerms = root.findViewById(R.id.tvTerms);
    }

    public static ActivityPremiumPlanBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout params are not applied until the view is
        // attached. A root that is not a LinearLayout fails the cast.
        return new ActivityPremiumPlanBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_premium_plan, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
