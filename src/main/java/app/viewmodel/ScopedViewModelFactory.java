/*
 * A ViewModelProvider.Factory whose create returns whatever the Koin scope resolves for the class,
 * qualifier and parameters held in creator; the modelClass argument is not used to choose the
 * type.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import params.ViewModelParams;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.scope.Scope;

public final class ScopedViewModelFactory<T extends ViewModel> implements ViewModelProvider.Factory {

    public final Scope scope;
    public final ViewModelParams<T> creator;

    public ScopedViewModelFactory(Scope scope, ViewModelParams<T> creator) {
        Intrinsics.checkNotNullParameter(scope, "scope");

        this.scope = scope;
        this.creator = creator;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Scope scope = this.scope;
        ViewModelParams<?> creator = this.creator;
        T viewModel = (T) scope.get(creator.modelClass, creator.qualifier, creator.parameters);
        return viewModel;
    }
}
