// Stand-in for Firebase Remote Config (not served by the registry). There is no config server: the
// values are the defaults file the app ships (res/xml/remote_config_defaults.xml, Firebase's defaults
// format), and tests may put other values through setDefaultsAsync.
package com.google.firebase.remoteconfig

import android.content.Context
import android.content.res.XmlResourceParser
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp

class FirebaseRemoteConfig private constructor(context: Context) {

    private val defaults = HashMap<String, String>()
    private var settings: FirebaseRemoteConfigSettings? = null

    init {
        val id = context.resources.getIdentifier("remote_config_defaults", "xml", context.packageName)
        if (id != 0) readDefaults(context.resources.getXml(id))
    }

    private fun readDefaults(parser: XmlResourceParser) {
        var key: String? = null
        var tag: String? = null
        while (parser.next() != XmlResourceParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlResourceParser.START_TAG -> tag = parser.name
                XmlResourceParser.END_TAG -> tag = null
                XmlResourceParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> key?.let { defaults[it] = parser.text.trim() }
                }
            }
        }
    }

    fun getString(key: String): String = synchronized(defaults) { defaults[key] ?: "" }

    val all: Map<String, FirebaseRemoteConfigValue>
        get() = synchronized(defaults) { defaults.mapValues { FirebaseRemoteConfigValue(it.value) } }

    fun setDefaultsAsync(values: Map<String, Any>): Task<Void> {
        synchronized(defaults) { values.forEach { (k, v) -> defaults[k] = v.toString() } }
        return Tasks.forResult(null)
    }

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** Nothing to fetch: the shipped values stay active; answers whether anything new was activated. */
    fun fetchAndActivate(): Task<Boolean> = Tasks.forResult(false)

    companion object {
        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance ?: synchronized(this) {
            instance ?: FirebaseRemoteConfig(FirebaseApp.getInstance().applicationContext).also { instance = it }
        }
    }
}

/** One config value. */
class FirebaseRemoteConfigValue(private val value: String) {
    fun asString(): String = value
}

class FirebaseRemoteConfigSettings(val minimumFetchIntervalInSeconds: Long) {
    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200L
        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}
