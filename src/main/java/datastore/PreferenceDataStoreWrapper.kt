/*
 * Delegates every DataStore member to the wrapped store except updateData, which freezes the
 * preferences the transform returns before storing them; the suppression lets this file call
 * freeze, which the library does not expose publicly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class PreferenceDataStoreWrapper(
    private val delegate: DataStore<Preferences>
) : DataStore<Preferences> by delegate {

    override suspend fun updateData(transform: suspend (Preferences) -> Preferences): Preferences {
        // The cast requires transform to return a MutablePreferences, such as the copy made by
        // editPreferences; any other Preferences type throws ClassCastException.
        return delegate.updateData { preferences ->
            transform(preferences).apply {
                (this as MutablePreferences).freeze()
            }
        }
    }
}
