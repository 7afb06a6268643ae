// Stand-in for Firebase Analytics (not served by the registry): keeps the user properties and the
// logged events in memory and writes each to the log; nothing is sent anywhere.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    val userProperties = HashMap<String, String?>()
    val events = ArrayList<Pair<String, Bundle?>>()

    fun setUserProperty(name: String, value: String?) {
        synchronized(this) { userProperties[name] = value }
        Log.d("FirebaseAnalytics", "user property $name=$value")
    }

    /** The SDK's internal event logger, reached directly by some callers: a(origin, name, params, …) logs the event. */
    @JvmField
    val a = Internal()

    inner class Internal {
        fun d(origin: String?, name: String, params: Bundle?, a: Boolean, b: Boolean, timestamp: Long?) = logEvent(name, params)
    }

    fun logEvent(name: String, params: Bundle?) {
        synchronized(this) { events.add(name to params) }
        Log.d("FirebaseAnalytics", "event $name $params")
    }

    companion object {
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
