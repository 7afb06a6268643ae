package app.viewmodel;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.h0_2;

import kotlin.jvm.functions.Function0;
import ads2.KotlinIntrinsics;
import kotlin.jvm.internal.Lambda;
import parameters.ItemList;

/**
 * Builds the parameter list for a view model, with owner placed ahead of any supplied parameters.
 */
public final class ViewModelStoreInitializer extends Lambda implements Function0 {

    public final ScopedSavedStateFactory<h0_2> factory;
    public final f0_2 owner;

    public ViewModelStoreInitializer(ScopedSavedStateFactory<h0_2> factory, f0_2 owner) {
        super(0);
        this.factory = factory;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        Function0<ItemList> initialValue = this.factory.params.parameters;
        ItemList it;
        // A missing supplier and a supplier that returns null both fall back to a fresh ItemList.
        if (initialValue != null) {
            it = initialValue.invoke();
        } else {
            it = null;
        }
        if (it == null) {
            it = new ItemList(null, 1);
        }
        f0_2 value = this.owner;
        // The list from the supplier is changed in place, so a supplier that returns the same list
        // every time gains another owner on each call.
        KotlinIntrinsics.checkNotNullParameter(value, "value");
        // The owner goes first in the parameter list.
        it.items.add(0, value);
        return it;
    }
}
