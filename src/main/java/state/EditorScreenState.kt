package state

/**
 * What the remove-object editor shows next. The editor's observer acts on each constant by its position,
 * so the order below is part of the contract (the comment on each says what the screen does).
 */
enum class EditorScreenState {
    /** 0: close the dialogs (the save finished). */
    HideSavingImage,

    /** 1: close the dialogs and refresh the editor. */
    DetectedObject,

    /** 2: clear the selection, refresh and toast that nothing was found. */
    NoObjectDetected,

    /** 3: close the dialogs and refresh the editor. */
    Idle,

    /** 4: close the dialogs and refresh the editor. */
    EditorChanged,

    /** 5: clear the selection and the brush strokes after a removal. */
    DeleteObjectSuccess,

    /** 6: count the save and show its result. */
    SaveDone,

    /** 7: empty the pad, the tools and the object list, and restart the editing. */
    ResetEditor,

    /** 8: the "something went wrong" popup. */
    SomethingWrong,

    /** 9: the editor's confirmation. */
    ConfirmEditor,

    /** 10: the interstitial ad after removals. */
    ShowInterstitialAds,

    /** 11: no internet: the retry dialog. */
    InternetError,

    /** 12: the editor tutorial. */
    ShowTutorial,

    /** A save started; the screen already shows its loading dialog, so no branch acts on it. */
    SavingImage
}
