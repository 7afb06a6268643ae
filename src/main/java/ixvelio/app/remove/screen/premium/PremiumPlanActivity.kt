package ixvelio.app.remove.screen.premium

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.observer.BaseActivity
import app.dialog.AnalyticsClickListener
import app.dialog.DialogActionClickListener
import app.dialog.PopupClickListener
import com.android.billingclient.api.Purchase
import databinding.ActivityPremiumPlanBinding
import ixvelio.app.remove.R
import jk.PremiumPlanViewModel
import jk.UiEvent
import jk.querySubscriptions
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import plans.PlanAdapter
import quarovik.ScreenClickListener
import state.ErrorType

/**
 * The premium plans on sale. A completed purchase (bought here or restored) ends the screen with
 * RESULT_OK and the "source" extra it was opened with, so the caller can go on with the feature.
 */
class PremiumPlanActivity : BaseActivity() {
    override val viewModel: PremiumPlanViewModel by viewModel()
    lateinit var binding: ActivityPremiumPlanBinding
    lateinit var adapter: PlanAdapter

    /** Where the screen was opened from, handed back with the result. */
    val source: String? get() = intent.getStringExtra("source")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumPlanBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = PlanAdapter()
        binding.rvPlans.layoutManager = LinearLayoutManager(this)
        binding.rvPlans.adapter = adapter
        binding.btnBack.setOnClickListener(AnalyticsClickListener(this, 4))
        binding.btnSubscribe.setOnClickListener(ScreenClickListener(this, 2))
        binding.tvRestore.setOnClickListener(app.dialog.ScreenClickListener(this, 3))
        binding.tvManageSubscription.setOnClickListener(DialogActionClickListener(this, 2))
        binding.tvTerms.setOnClickListener(PopupClickListener(this, 4))

        // The collectors start before the query, as the view model's flows keep no value.
        lifecycleScope.launch { viewModel.plansEvents.collect(adapter::submitPlans) }
        lifecycleScope.launch { viewModel.uiEvents.collect(::onUiEvent) }
        lifecycleScope.launch { for (purchases in viewModel.purchaseHandler) onPurchased() }
        lifecycleScope.launch {
            // A purchase flow's outcome: purchases that arrive while the screen is open.
            viewModel.subscriptionRepository.purchasesFlow.drop(1).filterNotNull().collect { purchases ->
                if (purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }) {
                    viewModel.purchaseHandler.send(purchases)
                }
            }
        }
        lifecycleScope.launch { viewModel.querySubscriptions() }
    }

    private fun onUiEvent(event: UiEvent) {
        when (event) {
            UiEvent.ShowLoading -> showLoadingDialog(getString(R.string.premium_loading))
            UiEvent.HideLoading -> dismissLoadingDialog()
            UiEvent.APIError -> showErrorDialog(ErrorType.API, null) {
                lifecycleScope.launch { viewModel.querySubscriptions() }
            }
            UiEvent.NothingToRestore -> Toast.makeText(this, R.string.premium_restore_none, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onPurchased() {
        setResult(RESULT_OK, Intent().putExtra("source", source))
        finish()
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
        const val premiumFlags: Int = DEFAULT_FLAGS

        @JvmStatic
        fun newIntent(context: Context, source: String): Intent =
            Intent(context, PremiumPlanActivity::class.java).putExtra("source", source)
    }
}
