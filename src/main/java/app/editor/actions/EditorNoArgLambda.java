/*
 * A zero-argument callback that forwards to the editor activity's onEditorAction and returns Unit,
 * so it can be passed wherever a Kotlin function with no parameters is expected.
 */
package app.editor.actions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

/** Lambda that calls {@code EditPhotoActivity.onEditorAction()}. */
public final class EditorNoArgLambda extends Lambda<Object> implements Function0<Object> {

    public final ixvelio.app.remove.screen.editor.EditPhotoActivity activity;

    public EditorNoArgLambda(ixvelio.app.remove.screen.editor.EditPhotoActivity activity) {
        // Arity 0 matches Function0, so invoke takes no arguments.
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        ixvelio.app.remove.screen.editor.EditPhotoActivity editPhotoActivity = activity;
        int defaultValue = ixvelio.app.remove.screen.editor.EditPhotoActivity.DEFAULT_INT;
        // All of the work happens in the activity; this class keeps only the reference.
        editPhotoActivity.onEditorAction();
        Unit unit = Unit.INSTANCE;
        return unit;
    }
}
