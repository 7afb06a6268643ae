/*
 * Wraps one call to the API client's saveLargeImage as a single-argument suspending function.
 * invoke builds a fresh instance bound to the given continuation and runs its body at once. The
 * body sends the session id, original image, preview image and mask base taken from the
 * SaveLargeImageModel, and returns whatever the client returns.
 */
package app.editor.actions;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;

import ixvelio.app.remove.network.model.SaveLargeImageModel;

/** Suspending call that sends the large image parts to the server. */
@DebugMetadata(c = "ixvelio.app.remove.screen.editor.EditPhotoViewModel$saveImageFromServer$result$1", f = "EditPhotoViewModel.kt", l = {}, m = "invokeSuspend")
public final class SaveImageResultContinuation extends SuspendLambda implements Function1<Object, Object> {

    public final EditPhotoViewModel viewModel;

    public final SaveLargeImageModel saveLargeImageModel;

    public SaveImageResultContinuation(EditPhotoViewModel viewModel, SaveLargeImageModel saveLargeImageModel, Continuation<? super SaveImageResultContinuation> completion) {
        // Arity 1: the single argument is the completion continuation.
        super(1, (Continuation) completion);
        this.viewModel = viewModel;
        this.saveLargeImageModel = saveLargeImageModel;
    }

    @Override
    public Object invoke(Object completion) {
        Continuation continuation = (Continuation) completion;
        // Each call gets a new instance, so each invocation has its own continuation while sharing
        // the view model and the image model.
        return new SaveImageResultContinuation(viewModel, saveLargeImageModel, continuation).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        androidx.lifecycle.i0_2.g(result);
        // All four values come from the same SaveLargeImageModel, in the order session id,
        // original, preview, mask base.
        return viewModel.apiClient.saveLargeImage(saveLargeImageModel.getSessionId(), saveLargeImageModel.getOriginalImage(), saveLargeImageModel.getPreviewImage(), saveLargeImageModel.getMaskBase());
    }
}
