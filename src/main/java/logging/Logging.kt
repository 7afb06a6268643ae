package logging

import timber.log.Timber

/** The app's log facade: every call goes through Timber to the trees planted there. */
class Logging {

    /** A log destination. */
    open class Logger internal constructor() {
        private var tree: Timber.Tree = Timber

        fun tag(tag: String): Logger = apply { tree = Timber.tag(tag) }

        fun d(message: String) = take().d(message)

        fun e(t: Throwable?, message: String) = take().e(t, message)

        fun error(t: Throwable?, message: String) = take().e(t, message)

        fun log(priority: Int, t: Throwable) = take().log(priority, t)

        private fun take(): Timber.Tree = tree.also { tree = Timber }
    }

    companion object {
        @JvmField
        val logger = Logger()

        /** The installed loggers; logging to one reaches every planted tree. */
        @JvmField
        val trees: Array<Logger> = arrayOf(logger)

        fun tag(tag: String): Logger = logger.tag(tag)

        fun d(message: String) = logger.d(message)

        fun e(t: Throwable?, message: String) = logger.e(t, message)

        fun error(t: Throwable?, message: String) = logger.error(t, message)
    }
}
