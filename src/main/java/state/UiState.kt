package state

/** What a screen is asked to act on after an error dialog's retry: the [ErrorInfo] the view model sent. */
typealias UiState = ErrorInfo
