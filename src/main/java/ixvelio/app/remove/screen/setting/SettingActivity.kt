package ixvelio.app.remove.screen.setting

import android.os.Bundle
import app.base.observer.BaseActivity
import app.remove.ui.AnalyticsClickListener
import app.remove.ui.HomeClickListener
import app.remove.ui.MenuClickListener
import app.remove.ui.SettingsLinkClickListener
import app.remove.ui.ToolsClickListener
import databinding.SettingBinding

/**
 * Settings: the premium banner, FAQ, terms of service, feedback and a toggle. Each row's click is a case of the
 * shared listener groups in app/remove/ui whose action falls through to their SettingActivity branch.
 */
class SettingActivity : BaseActivity() {
    lateinit var binding: SettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SettingBinding.inflate(layoutInflater).also { setContentView(it.root) }
        binding.vPremiumBanner.setOnClickListener(MenuClickListener(this, SETTING_ACTION))
        binding.vFaq.setOnClickListener(HomeClickListener(this, SETTING_ACTION))
        binding.vTermsOfService.setOnClickListener(SettingsLinkClickListener(this, SETTING_ACTION))
        binding.vFeedback.setOnClickListener(AnalyticsClickListener(this, SETTING_ACTION))
        binding.vToggle.setOnClickListener(ToolsClickListener(this, SETTING_ACTION))
    }

    companion object {
        // Read by the click listeners generated for this screen.
        const val CLASS_INIT = 0

        /** The listeners' action for this screen: past every other screen's case. */
        const val SETTING_ACTION = 5
    }
}
