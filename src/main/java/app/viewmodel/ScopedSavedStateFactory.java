/*
 * Builds view models from a Koin scope while giving each one a SavedStateHandle, by extending the
 * AndroidX saved-state factory and delegating create to scope.get. The registry owner and default
 * arguments come from ViewModelParams, and ViewModelStoreInitializer builds the parameter list
 * with the handle at its front.
 */
package app.viewmodel;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import params.ViewModelParams;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.scope.Scope;

public final class ScopedSavedStateFactory<T extends ViewModel> extends AbstractSavedStateViewModelFactory {

    public final Scope scope;
    public final ViewModelParams<T> params;

    public ScopedSavedStateFactory(Scope scope, ViewModelParams<T> params) {
        // checkedOwner sits in the super(...) argument list, the only place code can run before
        // the superclass constructor.
        super(checkedOwner(scope, params), params.defaultArgs);
        this.scope = scope;
        this.params = params;
    }

    // Validates the arguments before the superclass constructor runs.
    private static SavedStateRegistryOwner checkedOwner(Scope scope, ViewModelParams<?> params) {
        Intrinsics.checkNotNullParameter(scope, "scope");

        SavedStateRegistryOwner stateRegistryOwner = params.stateRegistryOwner;
        if (stateRegistryOwner != null) {
            return stateRegistryOwner;
        }
        // With no owner the factory cannot be built at all, so this exception surfaces at
        // construction rather than at create time.
        throw new IllegalStateException(
                "Can't create SavedStateViewModelFactory without a proper stateRegistryOwner"
                        .toString());
    }

    /** The view model from the scope, with the SavedStateHandle first among its parameters. */
    @Override
    protected <V extends ViewModel> V create(String key, Class<V> modelClass, SavedStateHandle handle) {
        // The raw cast lets this generic factory be passed to ViewModelStoreInitializer, which
        // expects the ViewModel type argument.
        return (V) scope.get(JvmClassMappingKt.getKotlinClass(modelClass), params.qualifier,
                new ViewModelStoreInitializer((ScopedSavedStateFactory<ViewModel>) (ScopedSavedStateFactory) this, handle));
    }
}
