package app.threading

import android.os.Handler
import android.os.Looper
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.MainCoroutineDispatcher

/** A coroutine dispatcher that runs its blocks on a [Handler]'s thread. */
abstract class AndroidHandlerDispatcher : MainCoroutineDispatcher()

/** Posts blocks to [handler]; with [invokeImmediately], a block already on the handler's thread runs at once. */
class AndroidHandlerContext(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : AndroidHandlerDispatcher() {

    override val immediate: AndroidHandlerContext
        get() = if (invokeImmediately) this else AndroidHandlerContext(handler, name, true)

    override fun isDispatchNeeded(context: CoroutineContext): Boolean =
        !invokeImmediately || Looper.myLooper() != handler.looper

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun toString(): String = name ?: handler.toString()
}
