package premium

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import datastore.dataStore
import ixvelio.app.remove.IxveLioApplication
import kotlinx.coroutines.flow.first

private val PRO_USER = booleanPreferencesKey("PRO_USER")

/** Whether the stored premium flag is set. */
suspend fun isPremium(): Boolean = IxveLioApplication.instance.dataStore.data.first()[PRO_USER] ?: false

/** Stores whether the user is premium into [preferences] (inside a DataStore edit). */
fun premiumFlagUpdate(isPremium: Boolean, preferences: MutablePreferences) {
    preferences[PRO_USER] = isPremium
}
