package hh

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** catch's collector: passes each value on to [collector] and records what it throws in [fromDownstream]. */
class o<T>(
    private val collector: FlowCollector<T>,
    private val fromDownstream: Ref.ObjectRef<Throwable?>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        try {
            collector.emit(value)
        } catch (e: Throwable) {
            fromDownstream.element = e
            throw e
        }
    }
}
