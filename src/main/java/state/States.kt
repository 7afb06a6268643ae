package state

/** The loading dialog a screen shows while its view model works. */
sealed class LoadingState {
    object Idle : LoadingState()
    data class Show(val messageRes: Int) : LoadingState()
    object Hide : LoadingState()
    /** An upload under way, [progress] percent sent. */
    data class Progress(val progress: Int) : LoadingState()
}

/** What kind of failure an error dialog reports. */
enum class ErrorType { API, NETWORK, SERVER_OUTAGE }

/** What a screen needs to act on an error (retry what, or dismiss). */
interface ErrorInfo

/** One-off events for the screen's dialogs. */
sealed class ViewEvent {
    /** An error to show; [title] is the kind of error, [info] what a retry needs. */
    data class ShowError(val title: ErrorType, val message: String?, val info: ErrorInfo?) : ViewEvent()
    object Dismiss : ViewEvent()
}
