/*
 * Routes an effect tap from the effects list into the view model owned by the fragment, where
 * selectEffect either records the effect or raises the premium flag.
 */
package pelrolia;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.data.Effect;
import ixvelio.app.remove.screen.anime.effects.EffectsEpoxyController;

public final class EffectClickHandler implements EffectsEpoxyController.Listener {
    public final EffectListFragment fragment;

    public EffectClickHandler(EffectListFragment effectListFragment) {
        this.fragment = effectListFragment;
    }

    @Override
    public final void onEffectSelected(Effect effect) {
        EffectListFragment effectListFragment = this.fragment;
        int companion = EffectListFragment.companion;
        // A null fragment throws here; otherwise the view model is taken from the fragment's lazy
        // holder and cast to PelroLiaViewModel.
        Intrinsics.checkNotNullParameter(effectListFragment, "this$0");
        ((PelroLiaViewModel) effectListFragment.viewModelLazy.getValue()).selectEffect(effect);
    }
}
