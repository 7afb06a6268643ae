/*
 * Suspend lambda that shows or hides the activity's loading dialog according to the flag it was
 * built with. create and invoke each build a fresh instance carrying the same flag and activity,
 * and invokeSuspend does the work in a single step without suspending.
 */
package pelrolia;

import androidx.lifecycle.i0_2;

import app.base.observer.BaseActivity;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import ixvelio.app.remove.screen.anime.effects.PelroLiaActivity;

@DebugMetadata(c = "ixvelio.app.remove.screen.anime.effects.PelroLiaActivity$toggleLoading$1", f = "PelroLiaActivity.kt", l = {}, m = "invokeSuspend")
public final class ToggleLoadingContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final boolean loading;
    public final PelroLiaActivity activity;

    public ToggleLoadingContinuation(boolean bl, PelroLiaActivity pelroLiaActivity, Continuation<? super ToggleLoadingContinuation> continuation) {
        super(2, (Continuation) continuation);
        this.loading = bl;
        this.activity = pelroLiaActivity;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ToggleLoadingContinuation(this.loading, this.activity, (Continuation) continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The first argument is ignored; a new instance is run at once with Unit as its input.
        return new ToggleLoadingContinuation(this.loading, this.activity, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i0_2.g(obj);
        // True shows the dialog with an empty message; false dismisses it.
        if (this.loading) {
            this.activity.showLoadingDialog("");
        } else {
            this.activity.dismissLoadingDialog();
        }
        return Unit.INSTANCE;
    }
}
