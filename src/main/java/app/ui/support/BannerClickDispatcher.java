package app.ui.support;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.crash.j1_2;
import app.crash.r0_2;

import app.dialog.SaveFinishDialogFragment;

import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

// Click handler whose behaviour is selected by kind.
public final class BannerClickDispatcher implements View.OnClickListener {
    public final int kind;
    public final Object target;

    /**
     * Any kind other than 0 to 3 falls to default, which casts target to EnhanceImageActivity.
     */
    public BannerClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                {
                    androidx.media3.ui.c_2.j_2 adapter = (androidx.media3.ui.c_2.j_2) this.target;
                    r0_2 player = adapter.this$0$.r0;
                    // With no player set, nothing changes and M0 stays shown.
                    if (player != null) {
                        j1_2 parameters = player.Q();
                        adapter.this$0$.r0.B(parameters.b().b(3).e(-3).a());
                        adapter.this$0$.M0.dismiss();
                    }
                    return;
                }
            case 1:
                {
                    // Here target is the callback itself, so it must be non-null.
                    tg.a_2 onClose = (tg.a_2) this.target;
                    onClose.d();
                    return;
                }
            case 2:
                {
                    androidx.fragment.app.n_2 fragment = (SaveFinishDialogFragment) this.target;
                    // The source string tells the premium screen that this banner opened it.
                    fragment.u0(PremiumPlanActivity.newIntent(fragment.k0(), "download_image_banner"));
                    return;
                }
            case 3:
                {
                    QuaroVikActivity activity = (QuaroVikActivity) this.target;
                    activity.getViewModel().selectTab(2);
                    return;
                }
            default:
                {
                    EnhanceImageActivity activity = (EnhanceImageActivity) this.target;
                    Bundle bundle = new Bundle();
                    // Lazily create the shared FirebaseAnalytics instance.
                    if (bd.a_2.a == null) {
                        synchronized (bd.a_2.b) {
                            if (bd.a_2.a == null) {
                                vc.d_2 app = vc.d_2.b();
                                app.a();
                                bd.a_2.a = FirebaseAnalytics.getInstance(app.a);
                            }
                        }
                    }
                    FirebaseAnalytics analytics = bd.a_2.a;
                    // Here the event is logged before confirmTutorial, the reverse of the order
                    // used for the dismiss click.
                    analytics.a.d(null, "TUTORIAL_VIEW_BEFORE_AFTER_CLICK_BUTTON", bundle, false, true, null);
                    activity.confirmTutorial();
                    return;
                }
        }
    }
}
