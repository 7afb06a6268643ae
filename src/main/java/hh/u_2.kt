package hh

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/** first's collector: keeps the first value in [result] and stops the flow. */
class u_2(private val result: Ref.ObjectRef<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        result.element = value
        throw ih.a_2(this)
    }
}
