package home

import home.HomeViewModel.ContentState
import ixvelio.app.remove.screen.home.HomeActivity

/** The anime announcement was cancelled: Home may show its next content. */
class AnnouncementCancelCallback(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() = activity.viewModel.dismissContent(ContentState.OnboardPopup)
}

/** The anime announcement's primary button: opens the anime tool. */
class AnnouncementCloseCallback(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.dismissContent(ContentState.OnboardPopup)
        HomeActivity.handleToolClick(activity, "anime")
    }
}

/** The enhance announcement was cancelled: Home may show its next content. */
class EnhanceAnnouncementCancelCallback(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() = activity.viewModel.dismissContent(ContentState.EnhanceAnnouncement)
}

/** The enhance announcement's primary button: opens the enhance tool. */
class EnhanceAnnouncementCloseCallback(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.dismissContent(ContentState.EnhanceAnnouncement)
        HomeActivity.handleToolClick(activity, "enhance_image")
    }
}
