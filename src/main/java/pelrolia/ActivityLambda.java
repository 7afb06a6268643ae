package pelrolia;

import functions.Function1;
import kotlinbase.Unit;
import lambdas.Lambda;
import results.ResultData;

import ixvelio.app.remove.screen.anime.effects.PelroLiaActivity;

/**
 * A one-argument callback that forwards a non-null ResultData to the activity.
 */
public final class ActivityLambda extends Lambda implements Function1 {
    public final PelroLiaActivity activity;

    public ActivityLambda(PelroLiaActivity pelroLiaActivity) {
        super(1);
        this.activity = pelroLiaActivity;
    }

    @Override
    public Object b(Object obj) {
        ResultData result = (ResultData) obj;
        // A null result is dropped without calling onResult, but Unit is still returned.
        if (result == null) {
            return Unit.a;
        }
        PelroLiaActivity pelroLiaActivity = this.activity;
        PelroLiaActivity.Companion companion = PelroLiaActivity.Companion;
        pelroLiaActivity.onResult(result);
        return Unit.a;
    }
}
