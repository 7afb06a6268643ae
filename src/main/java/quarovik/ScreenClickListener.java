package quarovik;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.observer.BaseActivity;
import jk.PremiumPlanViewModel;

import billing.BillingPlan;

import databinding.EnhanceBinding;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import androidx.core.os.BundleKt;
import analytics.AnalyticsHolder;
import kotlin.Pair;
import timber.log.Timber;

import plans.PlanAdapter;

import kotlin.jvm.internal.Intrinsics;

import ixvelio.app.remove.error.PurchaseFailedException;
import ixvelio.app.remove.repository.SubscriptionRepository;
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

/**
 * One click listener shared by three screens. actionId chooses the action, and owner must be the
 * activity that action expects, or the cast in that case throws ClassCastException.
 */
public final class ScreenClickListener implements View.OnClickListener {

/**
 * 0 retries on the anime result screen, 1 handles the tutorial spotlight on the enhance screen,
 * and any other value subscribes to the selected premium plan.
 */
public final int actionId;
/**
 * Stored as Object and cast again in each case, so one constructor serves all three activity
 * types.
 */
public final Object owner;

public ScreenClickListener(BaseActivity owner, int actionId) {
    this.actionId = actionId;
    this.owner = owner;
}

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
switch(actionId) {
            case 0:
                // The ad is shown before the retry starts, so the ad call runs even if the retry
                // fails.
                QuaroVikActivity activity = (QuaroVikActivity) owner;
                int animeFlags = QuaroVikActivity.defaultFlags;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showAnimeAds();
                activity.getViewModel().processAnime();
                return;
            case 1:
                EnhanceImageActivity activity2 = (EnhanceImageActivity) owner;
                int enhanceFlags = EnhanceImageActivity.enhanceFlags;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                EnhanceBinding binding = activity2.binding;
                Intrinsics.checkNotNull(binding);
                // Clicks the real select-model button, so tapping the spotlight does the same as
                // tapping the button. Then the tutorial event is logged and the tutorial is
                // closed.
                binding.selectModelButton.performClick();
                Bundle bundle = new Bundle();
                // The shared FirebaseAnalytics is created lazily. The second null check inside the
                // lock on AnalyticsHolder.lock means two threads racing here still create only one instance.
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.instance;
                if (firebaseAnalytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.instance == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            firebaseApp.getApplicationContext();
                            AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                        }
                        firebaseAnalytics = AnalyticsHolder.instance;
                    }
                }
                // This event is sent with an empty bundle.
                firebaseAnalytics.logEvent("TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle);
                activity2.dismissTutorial();
                return;
            default:
                PremiumPlanActivity activity3 = (PremiumPlanActivity) owner;
                int premiumFlags = PremiumPlanActivity.DEFAULT_FLAGS;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                PlanAdapter planAdapter = activity3.adapter;
                // The adapter must be set before a click. When it is null, this path never gets
                // past the throw.
                if (planAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                BillingPlan billingPlan = planAdapter.selectedPlan;
                // With no plan selected, the click does nothing and logs no event.
                if (billingPlan != null) {
                    String productId = billingPlan.getProductId();
                    Bundle bundle2 = new Bundle();
                    bundle2.putAll(BundleKt.bundleOf(new Pair<>("product_id", productId)));
                    FirebaseAnalytics firebaseAnalytics3 = AnalyticsHolder.instance;
                    if (firebaseAnalytics3 == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.instance == null) {
                                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                                firebaseApp.getApplicationContext();
                                AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                            }
                            firebaseAnalytics3 = AnalyticsHolder.instance;
                        }
                    }
                    // Two events go out in sequence with the same product_id: first the subscribe
                    // click, then the purchase attempt.
                    firebaseAnalytics3.logEvent("PREMIUM_PLAN_CLICK_SUBSCRIBE", bundle2);
                    PremiumPlanViewModel premiumViewModel = activity3.getViewModel();
                    String productId2 = billingPlan.getProductId();
                    Bundle bundle3 = new Bundle();
                    bundle3.putAll(BundleKt.bundleOf(new Pair<>("product_id", productId2)));
                    FirebaseAnalytics firebaseAnalytics4 = AnalyticsHolder.instance;
                    if (firebaseAnalytics4 == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.instance == null) {
                                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                                firebaseApp.getApplicationContext();
                                AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                            }
                            firebaseAnalytics4 = AnalyticsHolder.instance;
                        }
                    }
                    firebaseAnalytics4.logEvent("PREMIUM_PLAN_PURCHASING", bundle3);
                    BillingFlowParams flowParams = null;
                    // ProductDetails is preferred when both detail types are present. If neither
                    // is present, flowParams stays null: nothing is launched and no failure event
                    // is sent.
                    if (billingPlan.productDetails != null) {
                        BillingFlowParams.Builder flowParamsBuilder = BillingFlowParams.newBuilder();
                        BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
                        ProductDetails productDetails = billingPlan.productDetails;
                        productParamsBuilder.setProductDetails(productDetails);
                        ProductDetails.SubscriptionOfferDetails offerDetails = billingPlan.getOfferDetails();
                        String str = null;
                        if (offerDetails != null) {
                            str = offerDetails.getOfferToken();
                        }
                        // The token the builder keeps comes from getOfferDetails(), or is an empty
                        // string when the plan has no offer. This is why the offerToken null check
                        // in build() always passes.
                        productParamsBuilder.setOfferToken(str == null ? "" : str);
                        // Product-details path: a list with exactly one product.
                        flowParamsBuilder.setProductDetailsParamsList(new ArrayList(CollectionsKt.listOf(productParamsBuilder.build())));
                        flowParams = flowParamsBuilder.build();
                    } else if (billingPlan.skuDetails != null) {
                        BillingFlowParams.Builder skuParamsBuilder = BillingFlowParams.newBuilder();
                        SkuDetails skuDetails = billingPlan.skuDetails;
                        // Sku path: a list with exactly one SkuDetails.
                        skuParamsBuilder.setSkuDetails(skuDetails);
                        flowParams = skuParamsBuilder.build();
                    }
                    if (flowParams != null) {
                        SubscriptionRepository subscriptionRepository = premiumViewModel.getSubscriptionRepository();
                        Objects.requireNonNull(subscriptionRepository);
                        BillingResult billingResult;
                        launch: {
                            // If the client is not ready, nothing is launched. The error is logged
                            // under the LogService tag, startConnection gets the repository, and the
                            // result code -1 makes the failure event below fire.
                            if (!subscriptionRepository.getBillingClient().isReady()) {
                                Exception notReadyError = new Exception("launchBillingFlow: BillingClient is not ready");
                                Timber.Forest forest = Timber.Forest;
                                forest.tag("LogService");
                                forest.e(notReadyError, "launchBillingFlow");
                                subscriptionRepository.getBillingClient().startConnection(subscriptionRepository);
                                billingResult = new BillingResult(-1, "BillingClient is not ready");
                            } else {
                                // The store starts its purchase screen; how it ends reaches the
                                // repository's purchases listener, not this result.
                                billingResult = subscriptionRepository.getBillingClient().launchBillingFlow(activity3, flowParams);
                            }
                        }
                        // Any nonzero code counts as a failure. The error goes to every tree at
                        // priority 6, which equals android.util.Log.ERROR, and a failure event
                        // carries the code as a string, for example -1 becomes "-1".
                        if (billingResult.getResponseCode() != 0) {
                            PurchaseFailedException purchaseFailedException = new PurchaseFailedException("Unable to purchase product " + billingPlan.getProductId() + ", error: " + billingResult.getDebugMessage());
                            Timber.Forest logger = Timber.Forest;
                            Objects.requireNonNull(logger);
                            for (Timber.Tree tree : Timber.Forest.forest()) {
                                tree.log(6, purchaseFailedException);
                            }
                            String productId3 = billingPlan.getProductId();
                            int responseCode = billingResult.getResponseCode();
                            Bundle bundle4 = new Bundle();
                            Pair[] params = new Pair[2];
                            params[0] = new Pair<>("product_id", productId3);
                            String valueOf = String.valueOf(responseCode);
                            params[1] = new Pair<>("response_code", valueOf);
                            bundle4.putAll(BundleKt.bundleOf(params));
                            FirebaseAnalytics firebaseAnalytics5 = AnalyticsHolder.instance;
                            if (firebaseAnalytics5 == null) {
                                synchronized (AnalyticsHolder.lock) {
                                    if (AnalyticsHolder.instance == null) {
                                        FirebaseApp firebaseApp = FirebaseApp.getInstance();
                                        firebaseApp.getApplicationContext();
                                        AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                                    }
                                    firebaseAnalytics5 = AnalyticsHolder.instance;
                                }
                            }
                            firebaseAnalytics5.logEvent("PREMIUM_PLAN_PURCHASED_FAILED", bundle4);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
