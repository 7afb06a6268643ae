package ixvelio.app.remove.screen.home;

import androidx.lifecycle.l0_2;

import kotlin.jvm.functions.Function0;

import home.HomeViewModel;

import injection.ViewModelResolver;

import qualifiers.Qualifier;

import runtime.ClassRefs;
import runtime.Lambda;

/**
 * Lazily supplies the HomeViewModel scoped to owner.
 */
public final class ViewModelLazy extends Lambda implements Function0 {
    public final l0_2 owner;

    /**
     * qualifier and parameters are not kept. Resolution always passes null for both.
     */
    public ViewModelLazy(l0_2 owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Resolves the HomeViewModel for the owner
        return ViewModelResolver.resolve(owner, null, ClassRefs.of(HomeViewModel.class), null);
    }
}
