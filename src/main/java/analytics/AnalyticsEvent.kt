package analytics

import android.os.Bundle
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

/** An analytics event kept until its moment comes (a toast shown, closed by a tap, gone by itself). */
class AnalyticsEvent(val name: String, val params: Bundle? = null) {

    /** The form Java callers use for the defaults: bit 2 of [mask] leaves [params] out. */
    constructor(name: String, params: Bundle?, mask: Int) : this(name, if (mask and 2 != 0) null else params)

    fun log() = Firebase.analytics.logEvent(name, params)
}
