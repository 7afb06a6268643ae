/*
 * Zero-argument callback that opens QuaroVikActivity using the stored PelroLiaActivity as the
 * Context of an explicit Intent, returning Unit so it can stand wherever a Kotlin Function0 is
 * expected.
 */
package pelrolia;

import android.content.Context;
import android.content.Intent;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.screen.anime.effects.PelroLiaActivity;
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;

public final class OpenResultAction extends Lambda implements Function0 {
    public final PelroLiaActivity activity;

    public OpenResultAction(PelroLiaActivity pelroLiaActivity) {
        super(0);
        this.activity = pelroLiaActivity;
    }

    @Override
    public Object invoke() {
        // Throws if the activity is null, before any Intent is built.
        Intrinsics.checkNotNullParameter(this.activity, "context");
        this.activity.startActivity(new Intent((Context) this.activity, QuaroVikActivity.class));
        return Unit.INSTANCE;
    }
}
