/*
 * Runs as a Runnable off the caller's thread. It builds a Graph API POST, sends the device id and
 * a model-and-locale array, blocks for the reply and hands one boolean back to DeviceIdentity.
 */
package device

import android.os.Build
import android.os.Bundle
import com.facebook.GraphRequest
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import org.json.JSONArray
import java.util.Locale

/** DeviceIdentity's session check (kind 0): posts this device's session to the app's indexing endpoint. */
class c_2(private val value: String, private val kind: Int) : Runnable {
    override fun run() {
        if (CrashShieldHandler.isObjectCrashing(this)) {
            return
        }
        try {
            // The path is value followed by /app_indexing_session. The access token and callback
            // are null, so the only send is executeAndWait below.
            val request = GraphRequest.newPostRequest(null, String.format(Locale.US, "%s/app_indexing_session", value), null, null)
            val locale = Locale.getDefault()
            // A null model becomes an empty string. Language and country are joined with an
            // underscore, for example en_US.
            val extInfo = JSONArray().put(Build.MODEL ?: "").put(locale.language + "_" + locale.country)
            request.parameters = Bundle().apply {
                putString("device_session_id", DeviceIdentity.getDeviceId())
                putString("extinfo", extInfo.toString())
            }
            val answer = request.executeAndWait().getJSONObject()
            // A missing reply body or a missing key both count as false.
            DeviceIdentity.onSessionChecked(answer != null && answer.optBoolean("is_app_indexing_enabled", false))
        } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, this)
        }
    }
}
