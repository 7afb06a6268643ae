/*
 * Holds a lazily made random UUID as a device id, plus a started flag that lets only one c_2 task
 * reach the Facebook SDK executor at a time. schedule sets the flag and submits the task.
 * onSessionChecked later clears it and either calls schedule on listener or drops the id, so the
 * next getDeviceId makes a new one. getDeviceId and schedule return early when a_2 reports this
 * object as crashing, and pass any thrown error to a_2.handleThrowable.
 */
package device

import android.hardware.SensorManager
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.ViewIndexer as l_2
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as a_2
import device.c_2
import device.m_2
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

object DeviceIdentity {

    private var deviceId: String? = null

    private val helper = m_2()

    @Volatile
    private var started = false

    private val enabled = AtomicBoolean(true)
    private val pending = AtomicBoolean(false)

    private var sensorManager: SensorManager? = null
    private var listener: l_2? = null

    @JvmStatic
    fun getDeviceId(): String? {
        if (a_2.isObjectCrashing(DeviceIdentity::class.java)) {
            return null
        }
        return try {
            // The same id is returned on every call until onSessionChecked(false) sets it back to
            // null.
            deviceId ?: UUID.randomUUID().toString().also { deviceId = it }
        } catch (th: Throwable) {
            a_2.handleThrowable(th, DeviceIdentity::class.java)
            null
        }
    }

    internal fun onSessionChecked(indexingEnabled: Boolean) {
        if (indexingEnabled) listener?.schedule() else deviceId = null
        started = false
    }

    fun schedule(value: String) {
        if (a_2.isObjectCrashing(this)) {
            return
        }
        try {
            // started stays true until onSessionChecked runs, so repeated calls before then submit
            // nothing.
            if (started) {
                return
            }
            started = true
            FacebookSdk.getExecutor().execute(c_2(value, 0))
        } catch (th: Throwable) {
            a_2.handleThrowable(th, this)
        }
    }
}
