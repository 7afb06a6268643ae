package app.restyle.observer

/** Runs once the restyle interstitial closes; restyling goes on by itself, so nothing follows the ad. */
val RestyleAdsPosition: () -> Unit = {}
