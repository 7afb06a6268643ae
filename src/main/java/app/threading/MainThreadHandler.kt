/*
 * Builds Android Handlers that can skip synchronization barriers. createHandler picks the public
 * static createAsync on API 28 and up, and otherwise uses the hidden three-argument constructor.
 * The companion's init tries this once on the main looper when the class loads.
 */
package app.threading

import android.annotation.SuppressLint
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

class MainThreadHandler {
    companion object {
        const val ZERO = 0
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // Builds a dispatcher on the main looper; any failure is ignored.
            val dispatcher: AndroidHandlerDispatcher? = runCatching {
                AndroidHandlerContext(createHandler(Looper.getMainLooper(), true), null, false)
            }.getOrNull()
        }


        @SuppressLint("DiscouragedApi", "SoonBlockedPrivateApi")
        fun createHandler(looper: Looper, async: Boolean): Handler {
            if (async) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    // createAsync is static, so it is invoked with a null receiver, and the result
                    // is cast back to Handler.
                    return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                        .invoke(null, looper) as Handler
                }
                // Below API 28, Boolean::class.java resolves to primitive boolean, which matches
                // the hidden (Looper, Callback, boolean) signature; only NoSuchMethodException is
                // caught here.
                val constructor = try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, Boolean::class.java
                    )
                } catch (exception: NoSuchMethodException) {
                    // Hidden constructor absent. Fall back to non-async constructor.
                    return Handler(looper)
                }
                // A null callback and async true give a Handler bound to the looper with
                // asynchronous messages.
                return constructor.newInstance(looper, null, true)
            }
            return Handler(looper)
        }
    }


}
