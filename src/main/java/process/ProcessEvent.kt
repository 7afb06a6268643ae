package process

/** What picking an image for a feature reports, in order: processing, then done, failed or cancelled. */
sealed class ProcessEvent {
    object ProcessingPickImage : ProcessEvent()
    object ProcessPickObjectRemovalDone : ProcessEvent()
    object ProcessPickEnhanceDone : ProcessEvent()
    object ProcessPickRestyleDone : ProcessEvent()
    object ProcessPickAnimeDone : ProcessEvent()
    object ProcessPickFailed : ProcessEvent()
    object ProcessPickCancelled : ProcessEvent()
}
