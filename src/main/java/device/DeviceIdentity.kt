package device

import android.hardware.SensorManager
import k7.a_2
import t6.o
import device.c_2
import device.l_2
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
        if (a_2.b(DeviceIdentity::class.java)) {
            return null
        }
        return try {
            deviceId ?: UUID.randomUUID().toString().also { deviceId = it }
        } catch (th: Throwable) {
            a_2.a(th, DeviceIdentity::class.java)
            null
        }
    }

    fun schedule(value: String) {
        if (a_2.b(this)) {
            return
        }
        try {
            if (started) {
                return
            }
            started = true
            o.d().execute(c_2(value, 0))
        } catch (th: Throwable) {
            a_2.a(th, this)
        }
    }
}
