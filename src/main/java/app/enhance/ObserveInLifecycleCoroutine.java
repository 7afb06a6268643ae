package app.enhance;

import androidx.lifecycle.i0_2;

import tg.p_2;

@ng.e_2(
   f = "Common.kt",
   l = {},
   m = "invokeSuspend",
   c = "ixvelio.app.remove.util.CommonKt$observeInLifecycle$1"
)
public final class ObserveInLifecycleCoroutine extends ng.h_2 implements p_2 {
   public ObserveInLifecycleCoroutine(lg.d_2 $completion) {
      super(2, $completion);
   }

   @Override
   public final lg.d_2<ig.l_2> a(Object value, lg.d_2<?> $completion) {
      return (lg.d_2<ig.l_2>) (lg.d_2) new ObserveInLifecycleCoroutine($completion);
   }

   @Override
   public Object o(Object p1, Object p2) {
      return ((ObserveInLifecycleCoroutine) this.a(p1, (lg.d_2) p2)).p(ig.l_2.a);
   }

   @Override
   public final Object p(Object $result) {
      i0_2.g($result);
      return ig.l_2.a;
   }
}
