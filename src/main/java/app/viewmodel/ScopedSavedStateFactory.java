package app.viewmodel;

import androidx.lifecycle.a_2;
import androidx.lifecycle.h0_2;
import androidx.savedstate.c_2;

import definitions.ViewModelParams;
import ads2.KotlinIntrinsics;
import scopes.ViewModelScope;

/**
 * Saved-state factory over scope; construction fails unless params carries a stateRegistryOwner.
 */
public final class ScopedSavedStateFactory<T extends h0_2> extends a_2 {

    public final ViewModelScope scope;
    public final ViewModelParams<T> params;

    public ScopedSavedStateFactory(ViewModelScope scope, ViewModelParams<T> params) {
        // Java requires the super call to come first, so the checks run in a static helper
        // evaluated as its argument.
        super(checkedOwner(scope, params), params.defaultArgs);
        this.scope = scope;
        this.params = params;
    }

    // Validates the arguments before the superclass constructor runs.
    private static c_2 checkedOwner(ViewModelScope scope, ViewModelParams<?> params) {
        KotlinIntrinsics.checkNotNullParameter(scope, "scope");

        c_2 stateRegistryOwner = params.stateRegistryOwner;
        // A null owner throws IllegalStateException, so every constructed factory has one.
        if (stateRegistryOwner != null) {
            return stateRegistryOwner;
        }
        throw new IllegalStateException(
                "Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"
                        .toString());
    }
}
