package common

import rxsubjects.EventSubject

/** A value waiting for its screen: [set] hands it to the observers, and to one that subscribes later. */
class PendingValue<T : Any> : EventSubject<T>() {
    fun set(value: T) = onNext(value)
}
