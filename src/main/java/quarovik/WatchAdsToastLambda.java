/*
 * Shows a warning toast on the result activity saying the ad was not watched. Each run builds a
 * fresh toast with style 2, the not-watch-ads message, a warning icon and three analytics events,
 * shows it on the activity and returns Unit to fit the no-argument callback contract.
 */
package quarovik;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import analytics.AnalyticsEvent;

import toast.AppToast.ToastBuilder;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;

public final class WatchAdsToastLambda extends Lambda implements Function0 {

    public final QuaroVikActivity activity;

    public WatchAdsToastLambda(QuaroVikActivity quaroVikActivity) {
        super(0);
        this.activity = quaroVikActivity;
    }

    @Override // Function0
    public final Object invoke() {
        ToastBuilder toastBuilder = new ToastBuilder();
        toastBuilder.setStyle(2);
        String string = this.activity.getString(R.string.toast_not_watch_ads);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_not_watch_ads)");
        toastBuilder.message = string;
        toastBuilder.iconRes = R.drawable.ic_warning;
        // The three event names share a prefix and differ by suffix: launch, tap-close and
        // auto-dismiss, each built with null and 2.
        toastBuilder.launchEvent = new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH", null, 2);
        toastBuilder.tapCloseEvent = new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE", null, 2);
        toastBuilder.autoDismissEvent = new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS", null, 2);
        QuaroVikActivity quaroVikActivity = this.activity;
        // Shown with the activity as host and null as the second argument.
        toastBuilder.build().show(quaroVikActivity, null);
        return Unit.INSTANCE;
    }
}
