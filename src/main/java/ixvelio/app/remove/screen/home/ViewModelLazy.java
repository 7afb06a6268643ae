/*
 * Supplies the HomeViewModel for HomeActivity's lazy field by asking ViewModelResolver for one
 * bound to the given ViewModelStoreOwner.
 */
package ixvelio.app.remove.screen.home;

import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

import home.HomeViewModel;

import injection.ViewModelResolver;

import org.koin.core.qualifier.Qualifier;

import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;

public final class ViewModelLazy extends Lambda implements Function0 {
    public final ViewModelStoreOwner owner;

    /**
     * The qualifier and parameters arguments are accepted but not stored. Resolution always passes
     * null for both.
     */
    public ViewModelLazy(ViewModelStoreOwner owner, Qualifier qualifier, Function0 parameters) {
        super(0);
        this.owner = owner;
    }

    /**
     * Called once by the synchronized lazy, which caches the result for later calls.
     */
    @Override
    public Object invoke() {
        // Resolves the HomeViewModel for the owner
        return ViewModelResolver.resolve(owner, null, Reflection.getOrCreateKotlinClass(HomeViewModel.class), null);
    }
}
