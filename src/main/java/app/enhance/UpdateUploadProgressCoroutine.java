/*
 * Coroutine body that publishes an upload progress value to the enhance view model's view state.
 * It reads the shared IntRef when the body runs, not when the coroutine is created, so the value
 * posted is whatever the caller last wrote.
 */
package app.enhance;

import androidx.lifecycle.i0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Ref;

import state.LoadingState;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   f = "EnhanceImageViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "ixvelio.app.remove.screen.enhance.EnhanceImageViewModel$updateUploadProgress$1"
)
public final class UpdateUploadProgressCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   // Shared with the caller and passed unchanged to every instance create builds; this class only
   // reads element.
   public final Ref.IntRef progress;
   public final EnhanceImageViewModel viewModel;

   public UpdateUploadProgressCoroutine(EnhanceImageViewModel viewModel, Ref.IntRef progress, Continuation<? super UpdateUploadProgressCoroutine> $completion) {
      super(2, (Continuation) $completion);
      this.viewModel = viewModel;
      this.progress = progress;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
      return (Continuation<Unit>) (Continuation) new UpdateUploadProgressCoroutine(this.viewModel, this.progress, (Continuation) $completion);
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return ((UpdateUploadProgressCoroutine) (Continuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      i0_2.g($result);
      // For example, an element of 40 at run time sets the view state to
      // LoadingState.Progress(40). The resume result goes to i0_2.g before this.
      this.viewModel.getViewState().setValue(new LoadingState.Progress(this.progress.element));
      return Unit.INSTANCE;
   }
}
