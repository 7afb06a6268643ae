package ixvelio.app.remove.util

import android.app.Service
import android.content.Intent
import android.os.IBinder
import timber.log.Timber

/** Started from the splash on first launches; it stays with the app's task and ends with it. */
class AliveMonitorService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Timber.tag("LogService").d("app alive")
        return START_NOT_STICKY
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        Timber.tag("LogService").d("task removed")
        stopSelf()
    }
}
