/*
 * A zero-argument callback with the same effect as RequestHighQualityAction: it saves the large
 * image in HIGH quality with false as the flag. ShowSaveAdAction passes it to the interstitial ad
 * call.
 */
package app.editor.actions;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class RetryHighQualityAction extends Lambda implements Function0 {
    public final EditPhotoActivity activity;

    public RetryHighQualityAction(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override // Function0
    public Object invoke() {
        this.activity.getViewModel().saveLargeImageToGallery(ImageQuality.HIGH, false);
        return Unit.INSTANCE;
    }
}
