/*
 * Suspend lambda of two arguments whose body only hands the resume result to i0_2.g and completes
 * with Unit. create ignores its value argument and builds a fresh instance, so a run keeps no
 * state. invoke goes through create and then runs the body at once with Unit.
 */
package app.enhance;

import androidx.lifecycle.i0_2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   f = "Common.kt",
   l = {},
   m = "invokeSuspend",
   c = "ixvelio.app.remove.util.CommonKt$observeInLifecycle$1"
)
public final class ObserveInLifecycleCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
   public ObserveInLifecycleCoroutine(Continuation $completion) {
      super(2, $completion);
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
      return (Continuation<Unit>) (Continuation) new ObserveInLifecycleCoroutine($completion);
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return ((ObserveInLifecycleCoroutine) (Continuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      i0_2.g($result);
      return Unit.INSTANCE;
   }
}
