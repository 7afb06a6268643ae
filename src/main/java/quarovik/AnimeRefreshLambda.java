package quarovik;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;

/**
 * No-argument ad callback on save: once the ad is done, the result view model saves the shown result.
 */
public final class AnimeRefreshLambda extends Lambda implements Function0 {

    public final QuaroVikActivity activity;

    public AnimeRefreshLambda(QuaroVikActivity quaroVikActivity) {
        super(0);
        this.activity = quaroVikActivity;
    }

    @Override // Function0
    public final Object invoke() {
        this.activity.getViewModel().onSaveClick();
        return Unit.INSTANCE;
    }
}
