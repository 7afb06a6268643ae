package common

/** Process-wide screen flags that outlive a single activity. */
object AppState {
    /** Whether an activity of the app is in the foreground; Java screens set it directly. */
    @JvmField
    var isAppInForeground = false

    /** The share-app popup is offered at most once per process. */
    var shareDialogShown = false
}
