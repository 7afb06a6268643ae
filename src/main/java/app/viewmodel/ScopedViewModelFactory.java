package app.viewmodel;

import androidx.lifecycle.h0_2;
import androidx.lifecycle.j0_2;

import definitions.ViewModelParams;
import ads2.KotlinIntrinsics;
import scopes.ViewModelScope;

/**
 * Hands out view models from scope, using the class, qualifier and parameters held in creator.
 */
public final class ScopedViewModelFactory<T extends h0_2> implements j0_2.a_2 {

    public final ViewModelScope scope;
    public final ViewModelParams<T> creator;

    public ScopedViewModelFactory(ViewModelScope scope, ViewModelParams<T> creator) {
        KotlinIntrinsics.checkNotNullParameter(scope, "scope");

        this.scope = scope;
        this.creator = creator;
    }

    /**
     * The requested class only sets the cast target; if it differs from creator.modelClass, the
     * caller gets a ClassCastException.
     */
    @Override
    public <T extends h0_2> T a(Class<T> modelClass) {
        ViewModelScope scope = this.scope;
        ViewModelParams<?> creator = this.creator;
        T viewModel = (T) scope.get(creator.modelClass, creator.qualifier, creator.parameters);
        return viewModel;
    }
}
