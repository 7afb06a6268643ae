/*
 * Wraps a suspend function, held untyped, as a step that takes a collector and a value and emits
 * what the function returns for that value.
 */
package hh

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.FlowCollector

/** mapLatest's step: emits what the suspend function [transform] makes of each value. */
class s_2(
    private val transform: Function2<*, *, *>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val step = transform as Function2<Any?, Continuation<Any?>, Any?>
        // Hands the function the current continuation so it may suspend; its result, whether
        // returned at once or on resume, is emitted exactly once.
        collector.emit(suspendCoroutineUninterceptedOrReturn { step.invoke(value, it) })
    }
}
