/*
 * Adapts a Kotlin one-argument function so that an activity result is handed back to the
 * PelroLiaActivity it was built with; it returns Unit whether or not a result was delivered.
 */
package pelrolia;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import androidx.activity.result.ActivityResult;

import ixvelio.app.remove.screen.anime.effects.PelroLiaActivity;

/**
 * A one-argument callback that forwards a non-null ActivityResult to the activity.
 */
public final class ActivityLambda extends Lambda implements Function1 {
    public final PelroLiaActivity activity;

    public ActivityLambda(PelroLiaActivity pelroLiaActivity) {
        super(1);
        this.activity = pelroLiaActivity;
    }

    @Override
    public Object invoke(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        // A null argument ends the call early, so onResult is only reached with a real result
        // object.
        if (result == null) {
            return Unit.INSTANCE;
        }
        PelroLiaActivity pelroLiaActivity = this.activity;
        PelroLiaActivity.Companion companion = PelroLiaActivity.Companion;
        pelroLiaActivity.onResult(result);
        return Unit.INSTANCE;
    }
}
