/*
 * A zero-argument callback that calls saveImageToGallery on the activity's view model and nothing
 * more. Unlike SaveImageAction, it shows no loading popup first.
 */
package app.editor.actions;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class SaveEditsAction extends Lambda implements Function0 {
    public final EditPhotoActivity activity;

    public SaveEditsAction(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override // Function0
    public Object invoke() {
        this.activity.getViewModel().saveImageToGallery();
        return Unit.INSTANCE;
    }
}
