package app.base.observer

/** What a screen's view model says about its ads: [Loaded] means one is ready to show. */
sealed class AdsState {
    object Loaded : AdsState()
}
