/*
 * Supplies the watch-again button of an error dialog on the result activity. Its label is the
 * watch-again string, and pressing it asks the activity to show a rewarded ad and then dismisses
 * the dialog when one was given.
 */
package quarovik;

import android.app.Dialog;

import app.dialog.DialogAction;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;

public final class WatchAgainDialogCallback implements DialogAction {

    public final QuaroVikActivity activity;

    public WatchAgainDialogCallback(QuaroVikActivity quaroVikActivity) {
        this.activity = quaroVikActivity;
    }

    @Override // app.dialog.DialogAction
    public final void onAction(Dialog dialog) {
        int animeFlags = QuaroVikActivity.defaultFlags;
        // The ad is requested before dismissal, so it starts even when dialog is null.
        this.activity.showRewardedAd();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override // app.dialog.DialogAction
    public final String getLabel() {
        String string = this.activity.getString(R.string.popup_error_btn_watch_again);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.popup_error_btn_watch_again)");
        return string;
    }
}
