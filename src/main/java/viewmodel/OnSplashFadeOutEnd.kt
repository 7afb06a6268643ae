package viewmodel

import android.app.Activity
import android.content.Intent

/** Runs when the splash has faded out: hands over to Home and closes the splash. */
class OnSplashFadeOutEnd(private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(Intent().setClassName(activity, "ixvelio.app.remove.screen.home.HomeActivity"))
        activity.finish()
    }
}
