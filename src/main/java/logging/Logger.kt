package logging

/** Tagged logging for view models: [tag] names the source of the next [log] line. */
object Logger {
    fun tag(tag: String) {
        Logging.tag(tag)
    }

    fun log(message: String) {
        Logging.d(message)
    }
}
