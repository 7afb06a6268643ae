package quarovik;

import ig.l_2;

import tg.a_2;

import ug.j_2;

import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;

/**
 * Shows the ON_SAVE ad. AnimeRefreshLambda is passed to show, so the view model reloads through
 * that callback.
 */
public final class ShowSaveAdLambda extends j_2 implements a_2 {

    public final QuaroVikActivity activity;

    public ShowSaveAdLambda(QuaroVikActivity quaroVikActivity) {
        super(0);
        this.activity = quaroVikActivity;
    }

    @Override // tg.a_2
    public final Object d() {
        AdsService.instance.show(this.activity, AdsService.AdsPosition.ON_SAVE, new AnimeRefreshLambda(this.activity));
        return l_2.a;
    }
}
