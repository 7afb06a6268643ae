package quarovik;

import ig.l_2;

import tg.a_2;

import ug.j_2;

import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;

/**
 * No-argument callback that calls reload on the result view model and returns l_2.a.
 */
public final class AnimeReloadLambda extends j_2 implements a_2 {

    public final QuaroVikActivity activity;

    public AnimeReloadLambda(QuaroVikActivity quaroVikActivity) {
        super(0);
        this.activity = quaroVikActivity;
    }

    @Override // tg.a_2
    public final Object d() {
        this.activity.getViewModel().reload();
        return l_2.a;
    }
}
