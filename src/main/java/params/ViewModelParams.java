package params;

import android.os.Bundle;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryOwner;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;
import org.koin.core.qualifier.Qualifier;

/** What Koin needs to make a view model: its class, qualifier, parameters, saved-state arguments, store and state owner. */
public final class ViewModelParams<T> {
    public final KClass clazz;
    public final Qualifier qualifier;
    public final Function0 parameters;
    public final Bundle state;
    public final ViewModelStoreOwner store;
    public final SavedStateRegistryOwner stateOwner;
    /** The same values under the names the view-model factories read. */
    public final KClass modelClass;
    public final Bundle defaultArgs;
    public final SavedStateRegistryOwner stateRegistryOwner;

    public ViewModelParams(KClass clazz, Qualifier qualifier, Function0 parameters, Bundle state,
            ViewModelStoreOwner store, SavedStateRegistryOwner stateOwner) {
        this.clazz = clazz;
        this.qualifier = qualifier;
        this.parameters = parameters;
        this.state = state;
        this.store = store;
        this.stateOwner = stateOwner;
        this.modelClass = clazz;
        this.defaultArgs = state;
        this.stateRegistryOwner = stateOwner;
    }
}
