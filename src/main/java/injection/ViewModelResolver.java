package injection;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.androidx.viewmodel.GetViewModelKt;
import org.koin.core.context.GlobalContext;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;

/**
 * Resolves a Koin view model for a ViewModelStoreOwner: the one already in the owner's store, or a
 * new one from the Koin definition, kept in that store.
 */
public final class ViewModelResolver {
    private ViewModelResolver() {
    }

    public static <T extends ViewModel> T resolve(ViewModelStoreOwner owner, Qualifier qualifier, KClass<T> clazz,
            Function0<? extends ParametersHolder> parameters) {
        return GetViewModelKt.resolveViewModel(clazz, owner.getViewModelStore(), null, CreationExtras.Empty.INSTANCE,
                qualifier, GlobalContext.INSTANCE.get().getScopeRegistry().getRootScope(), parameters);
    }
}
