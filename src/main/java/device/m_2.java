/*
 * Forwards sensor events and accuracy changes unchanged to one ViewIndexingTrigger that this
 * listener creates and owns.
 */
package device;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.facebook.appevents.codeless.ViewIndexingTrigger;

/** DeviceIdentity's shake listener: facebook's ViewIndexingTrigger, which is internal to its Kotlin module. */
public final class m_2 implements SensorEventListener {
    /**
     * Each listener has its own trigger, so any state the trigger keeps between events is not
     * shared with another m_2.
     */
    private final ViewIndexingTrigger trigger = new ViewIndexingTrigger();

    @Override
    public void onSensorChanged(SensorEvent event) {
        trigger.onSensorChanged(event);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        trigger.onAccuracyChanged(sensor, accuracy);
    }
}
