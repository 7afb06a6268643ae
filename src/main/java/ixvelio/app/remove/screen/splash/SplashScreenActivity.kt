/*
 * Builds the splash layout's binding by hand, checking each required child view, then ties two
 * SplashViewModel flows to the screen: one shows or hides the progress view, the other calls
 * i0_2.b on the root once it emits true. Ad setup starts after both collectors are launched. A
 * launcher start on top of a running task finishes at once. On each resume, AliveMonitorService is
 * started while the "first_launch" flag reads true.
 */
package ixvelio.app.remove.screen.splash

import com.airbnb.lottie.LottieCompositionFactory
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.i0_2
import androidx.viewbinding.ViewBindings
import databinding.SplashScreenBinding
import extensions.launchOnLifecycle
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.flow.collectLatest
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.customview.ProgressView
import ixvelio.app.remove.util.AliveMonitorService
import viewmodel.OnSplashFadeOutEnd
import viewmodel.SplashViewModel

/**
 * Launch screen of the app.
 */
@SuppressLint("CustomSplashScreen")
class SplashScreenActivity : AppCompatActivity() {

	/**
	 * Set only in onCreate after both child views are found; reading it after the early finish
	 * throws UninitializedPropertyAccessException.
	 */
	lateinit var binding: SplashScreenBinding

	private val viewModel by viewModel<SplashViewModel>()

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Started again from the launcher on top of a running task: close this copy
		if (!isTaskRoot
			&& intent.hasCategory(Intent.CATEGORY_LAUNCHER)
			&& intent.action != null && intent?.action.equals(
					Intent.ACTION_MAIN, ignoreCase = false
				)
		) {
			finish()
			// Without this return the layout would still be inflated and the collectors started
			// for an activity that is finishing.
			return
		}

		val view = layoutInflater.inflate(R.layout.activity_splash_screen, null, false)
		// Holds the ID checked next, so the exception names the first absent view: progress found
		// but vAppName missing reports vAppName.
		var missingId = R.id.loading_progress
		val loadingProgress = ViewBindings.findChildViewById<ProgressView>(view, R.id.loading_progress)
		if (loadingProgress != null) {
			missingId = R.id.vAppName
			val appName = ViewBindings.findChildViewById<LinearLayout>(view, R.id.vAppName)
			if (appName != null) {
				binding = SplashScreenBinding(view as ConstraintLayout, loadingProgress, appName)
				setContentView(binding.root)

				LottieCompositionFactory.fromRawRes(this, R.raw.home_banner)
				launchOnLifecycle(this) {
					viewModel.loadingVisible.collectLatest { show ->
						binding.loadingProgress.visibility = if (show) View.VISIBLE else View.GONE
					}
				}
				launchOnLifecycle(this) {
					viewModel.readyToLeave.collectLatest { show ->
						if (show) {
							// collectLatest runs this for every true emission, not just the first.
							i0_2.b(binding.root, 300L, null, OnSplashFadeOutEnd(this@SplashScreenActivity), 2)
						}
					}
				}

				viewModel.mobileAdsInitialize(this)
				return
			}
		}
		// Reached only when one of the two required child views is absent.
		val resourceName = view.resources.getResourceName(missingId)
		throw NullPointerException("Missing required view with ID: $resourceName")
	}

	override fun onResume() {
		super.onResume()
		// A missing key defaults to true, so a fresh install counts as first launch.
		if (IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
				.getBoolean("first_launch", true)
		) {
			// startService throws IllegalStateException, a RuntimeException, when the app may not
			// start services from the background; catching it keeps onResume from crashing.
			try {
				startService(
					Intent(
						this, AliveMonitorService::class.java
					)
				)
			} catch (e: RuntimeException) {
				val logger = Timber
				logger.tag("LogService")
				logger.e(null as Throwable?, "unable to start service")
			}
		}
	}
}
