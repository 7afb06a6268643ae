package errorhandlers

import io.reactivex.functions.Consumer
import timber.log.Timber

/** The error end of a subscription whose errors are only logged, never rethrown. */
object IgnoreErrorConsumer : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Timber.w(error)
    }
}
