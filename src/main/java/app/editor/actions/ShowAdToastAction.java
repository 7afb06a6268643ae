/*
 * A zero-argument callback that builds and shows a warning toast with the not-watched-ad message
 * and a warning icon on the editor activity. Three analytics events are attached to the toast, one
 * each for launch, auto-dismiss and tap-close.
 */
package app.editor.actions;


import analytics.AnalyticsEvent;

import toast.AppToast;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class ShowAdToastAction extends Lambda implements Function0 {
    public final EditPhotoActivity activity;

    public ShowAdToastAction(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override // Function0
    public Object invoke() {
        AppToast.ToastBuilder toastBuilder = new AppToast.ToastBuilder();
        toastBuilder.setStyle(2);
        String string = this.activity.getString(R.string.toast_not_watch_ads);
        // If the string resource lookup returned null, this throws before the toast is built.
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.toast_not_watch_ads)");
        toastBuilder.message = string;
        toastBuilder.iconRes = R.drawable.ic_warning;
        toastBuilder.launchEvent = new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_LAUNCH", null, 2);
        toastBuilder.autoDismissEvent = new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_AUTO_DISMISS", null, 2);
        toastBuilder.tapCloseEvent = new AnalyticsEvent("TOAST_WATCH_ENTIRED_AD_TAP_CLOSE", null, 2);
        // The events are set before build, so all three are part of the toast that gets shown.
        AppToast toast = toastBuilder.build();
        EditPhotoActivity editPhotoActivity = this.activity;
        toast.show(editPhotoActivity, null);
        return Unit.INSTANCE;
    }
}
