package quarovik;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;

/**
 * Shows the ON_SAVE ad. AnimeRefreshLambda is passed to show, so the view model saves through
 * that callback.
 */
public final class ShowSaveAdLambda extends Lambda implements Function0 {

    public final QuaroVikActivity activity;

    public ShowSaveAdLambda(QuaroVikActivity quaroVikActivity) {
        super(0);
        this.activity = quaroVikActivity;
    }

    @Override // Function0
    public final Object invoke() {
        AdsService.instance.show(this.activity, AdsService.AdsPosition.ON_SAVE, new AnimeRefreshLambda(this.activity));
        return Unit.INSTANCE;
    }
}
