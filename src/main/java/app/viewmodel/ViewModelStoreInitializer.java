/*
 * A no-argument function that returns the Koin ParametersHolder for one view-model creation, taken
 * from the factory's parameters function or else a new empty holder, with the SavedStateHandle
 * inserted at index 0.
 */
package app.viewmodel;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;

public final class ViewModelStoreInitializer extends Lambda implements Function0 {

    public final ScopedSavedStateFactory<ViewModel> factory;
    public final SavedStateHandle owner;

    public ViewModelStoreInitializer(ScopedSavedStateFactory<ViewModel> factory, SavedStateHandle owner) {
        super(0);
        this.factory = factory;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        Function0<ParametersHolder> initialValue = this.factory.params.parameters;
        ParametersHolder it;
        // A missing function and a function that returns null both end in a new empty holder.
        if (initialValue != null) {
            it = initialValue.invoke();
        } else {
            it = null;
        }
        if (it == null) {
            it = new ParametersHolder(new java.util.ArrayList<>(), null);
        }
        // Example: parameters [a, b] become [handle, a, b].
        SavedStateHandle value = this.owner;
        Intrinsics.checkNotNullParameter(value, "value");
        // The owner goes first in the parameter list.
        it.get_values().add(0, value);
        return it;
    }
}
