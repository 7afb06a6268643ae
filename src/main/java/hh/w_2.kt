package hh

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** firstOrNull's collector: keeps the first value in [result] and stops the flow. */
class w_2(private val result: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        result.element = value
        throw ih.a_2(this)
    }
}
