/*
 * A zero-argument callback that asks the activity's view model to save the large image to the
 * gallery in HIGH quality, with false passed as the second argument.
 */
package app.editor.actions;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class RequestHighQualityAction extends Lambda implements Function0 {
    public final EditPhotoActivity activity;

    public RequestHighQualityAction(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override // Function0
    public Object invoke() {
        this.activity.getViewModel().saveLargeImageToGallery(ImageQuality.HIGH, false);
        return Unit.INSTANCE;
    }
}
