package ixvelio.app.remove.screen.home

import android.os.Bundle
import androidx.lifecycle.coroutineScope
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ixvelio.app.remove.R

/**
 * Shows the exit screen for a second, then finishes every activity of the task.
 */
class ExitAppActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setContentView(R.layout.fragment_exit_app)

		// Tied to the lifecycle scope, so if the activity is destroyed within the second,
		// finishAffinity never runs.
		lifecycle.coroutineScope.launch(Dispatchers.Main) {
			delay(1000)
			finishAffinity()
		}
	}
}
