package ixvelio.app.remove.screen.developer

import android.os.Bundle
import app.base.observer.BaseActivity
import ixvelio.app.remove.R

/** The developer screen the Home logo opens: a plain screen with its title; back closes it. */
class DeveloperActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer)
    }

    companion object {
        // Read by the crash reporter's cancel callback (app/crash/PlaybackCallbacks).
        const val STATE = 0
    }
}
