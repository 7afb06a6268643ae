/*
 * Holds the resume state of a suspending upload in EditPhotoViewModel. When the coroutine resumes,
 * invokeSuspend stores the delivered value in result, marks resumeLabel and calls
 * EditPhotoViewModel.uploadLargeImage again, passing itself so that the method can continue from
 * where it suspended.
 */
package app.editor.actions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** Continuation state of the suspending image upload in EditPhotoViewModel. */
@DebugMetadata(c = "ixvelio.app.remove.screen.editor.EditPhotoViewModel", f = "EditPhotoViewModel.kt", l = {362, 382, 384, 385, 391, 395}, m = "saveImageFromServer")
public final class SaveImageFromServerContinuation extends ContinuationImpl {

    public Object savedState;

    public Object savedInput;

    // Overwritten on every resume with the value or failure the coroutine was resumed with.
    public Object result;

    // Holds the suspension point, with the sign bit set on resume as noted below.
    public int resumeLabel;

    public final EditPhotoViewModel viewModel;

    public SaveImageFromServerContinuation(EditPhotoViewModel viewModel, Continuation<? super SaveImageFromServerContinuation> completion) {
        super((Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        result = $result;
        // the sign bit tells the suspending method that it is being resumed
        resumeLabel |= 0x80000000;
        // The middle argument is null on this path; the state needed to continue travels in this
        // object.
        return EditPhotoViewModel.uploadLargeImage(viewModel, null, this);
    }
}
