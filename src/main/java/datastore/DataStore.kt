package datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's preferences DataStore (premium flag and the like). */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "snap_edit")
