package datastore

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

suspend inline fun Preferences.editPreferences(
    tx: suspend MutablePreferences.() -> Unit
): MutablePreferences {
    // Works on an unfrozen mutable copy of the current preferences
    return toMutablePreferences().apply {
        tx()
    }

}
