package event

/** What the enhance view model tells its screen once: a new image was asked for, or a [ViewEvent]. */
sealed interface UiEvent {
    object NewImage : UiEvent
}

/** The enhance screen's loading, save and face events. */
sealed class ViewEvent : UiEvent {
    object Idle : ViewEvent()
    object Empty : ViewEvent()
    object Loading : ViewEvent()
    object Loaded : ViewEvent()
    object ShowSecondaryLoading : ViewEvent()
    object SecondaryLoadingRetry : ViewEvent()
    object BlockingLoading : ViewEvent()
    object SaveImage : ViewEvent()
    object DismissLoading : ViewEvent()
    object ImageSaved : ViewEvent()
    object NoFacesDetected : ViewEvent()
    object FacesCleared : ViewEvent()
}
