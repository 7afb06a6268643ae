package app.enhance;

import androidx.lifecycle.i0_2;

import tg.p_2;

import ug.t_2;

import uistate.LoadingState;

@ng.e_2(
   f = "EnhanceImageViewModel.kt",
   l = {},
   m = "invokeSuspend",
   c = "ixvelio.app.remove.screen.enhance.EnhanceImageViewModel$updateUploadProgress$1"
)
public final class UpdateUploadProgressCoroutine extends ng.h_2 implements p_2 {
   // The holder is kept, not the value, so copies made by a() share it.
   public final t_2 progress;
   public final EnhanceImageViewModel viewModel;

   public UpdateUploadProgressCoroutine(EnhanceImageViewModel viewModel, t_2 progress, lg.d_2<? super UpdateUploadProgressCoroutine> $completion) {
      super(2, (lg.d_2) $completion);
      this.viewModel = viewModel;
      this.progress = progress;
   }

   @Override
   public final lg.d_2<ig.l_2> a(Object value, lg.d_2<?> $completion) {
      return (lg.d_2<ig.l_2>) (lg.d_2) new UpdateUploadProgressCoroutine(this.viewModel, this.progress, (lg.d_2) $completion);
   }

   @Override
   public Object o(Object p1, Object p2) {
      return ((UpdateUploadProgressCoroutine) this.a(p1, (lg.d_2) p2)).p(ig.l_2.a);
   }

   @Override
   public final Object p(Object $result) {
      i0_2.g($result);
      // progress.A is read when the coroutine runs, not when created, so it posts the value
      // current at that moment.
      this.viewModel.viewState.l(new LoadingState.Progress(this.progress.A));
      return ig.l_2.a;
   }
}
