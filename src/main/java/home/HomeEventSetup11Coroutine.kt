/*
 * Reacts to the view model's content state while the activity is STARTED by showing one-off home
 * UI: a tutorial overlay, an enhance announcement, an enhance tooltip or an onboarding popup. Most
 * branches record that they ran in the "snap_edit" preferences, so the same prompt is skipped on
 * later emissions.
 */
package home

import android.view.Gravity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import prefs.PreferenceUtils
import androidx.lifecycle.lifecycleScope
import app.dialog.AnnouncementDialog
import app.dialog.EnhanceAnnouncementDialog
import app.dialog.TooltipHelper
import app.editor.actions.TutorialInflateListener
import logging.Logger as AppLogger
import home.HomeViewModel.ContentState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.invoke
import kotlinx.coroutines.launch
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.screen.home.HomeActivity

class HomeEventSetup11Coroutine(private val activity: HomeActivity) {
    suspend fun invoke() {
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            activity.viewModel.contentState.collect(AppOpenAdCollector(activity))
        }
    }

    private class AppOpenAdCollector(private val activity: HomeActivity) :
        FlowCollector<ContentState> {
        override suspend fun emit(value: ContentState) {
            // Every received state is logged under the "LogService" tag before it is handled.
            val message = "AppOpenAd Receiving event $value"
            AppLogger.tag("LogService")
            AppLogger.log(message)
            when (value) {
                ContentState.Tutorial -> {
                    // Mode 0 is Context.MODE_PRIVATE, which matches the mode PreferenceUtils writes
                    // with.
                    val valueSharedPrefs = IxveLioApplication.instance
                        .getSharedPreferences("snap_edit", 0)
                        .getBoolean("HAD_SHOW_HOME_TUTORIAL", false)
                    // The tutorial runs only while the stored flag is false; it falls back to
                    // false when the key is absent.
                    if (!valueSharedPrefs) {
                        // The listener is attached before inflate() so that it receives the
                        // inflated view.
                        activity.binding.tutorialStub.setOnInflateListener(
                            TutorialInflateListener(
                                activity,
                                1
                            )
                        )

                        // The flag is written before inflating, so a re-emitted Tutorial state
                        // after a restart of the collection does not inflate the stub again.
                        PreferenceUtils.updateBoolean(
                            IxveLioApplication.instance,
                            "snap_edit",
                            0,
                            "HAD_SHOW_HOME_TUTORIAL",
                            true
                        )
                        activity.binding.tutorialStub.inflate()
                    }
                }

                ContentState.EnhanceAnnouncement -> {
                    val enhanceDialog = EnhanceAnnouncementDialog()
                    enhanceDialog.onCancelCallback =
                        EnhanceAnnouncementCancelCallback(activity)
                    enhanceDialog.onCloseCallback =
                        EnhanceAnnouncementCloseCallback(activity)
                    enhanceDialog.show(activity.supportFragmentManager, null)
                    // The announcement counts as shown as soon as show() is called, whether or not
                    // the user closes or cancels it.
                    PreferenceUtils.updateBoolean(
                        IxveLioApplication.instance,
                        "snap_edit",
                        0,
                        "SHOW_ENHANCE_ANNOUNCEMENT",
                        true
                    )
                }

                ContentState.EnhanceTooltip -> {
                    val tooltipKind = ContentState.EnhanceTooltip
                    // enhanceAnchor is nullable, so the tooltip is skipped on layouts without it,
                    // but the flag is still written and the state is still dismissed.
                    activity.binding.enhanceAnchor?.also {anchor ->
                        TooltipHelper.show(activity, anchor, 6,  Gravity.BOTTOM)

                    }

                    PreferenceUtils.updateBoolean(
                        IxveLioApplication.instance,
                        "snap_edit",
                        0,
                        "SHOW_ENHANCE_TOOLTIP",
                        true
                    )
                    // The tooltip state is reported back to the view model only after its
                    // preference flag is saved.
                    activity.viewModel.dismissContent(tooltipKind)
                }

                // This is the only branch that writes no preference flag; show runs in a new
                // lifecycleScope coroutine, switched to Main through Dispatchers.Main's invoke.
                ContentState.OnboardPopup -> {
                    val dialog = AnnouncementDialog()
                    dialog.onCancelCallback = AnnouncementCancelCallback(activity)
                    dialog.onCloseCallback = AnnouncementCloseCallback(activity)
                    activity.lifecycleScope.launch {
                        Dispatchers.Main {
                            dialog.show(activity.supportFragmentManager, null)
                        }
                    }
                }

                // Idle, Loading and Ad have empty bodies, so every ContentState value has its own
                // branch.
                ContentState.Idle, ContentState.Loading, ContentState.Ad -> {
                }
            }
        }
    }
}
