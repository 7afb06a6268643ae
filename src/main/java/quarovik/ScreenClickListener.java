/*
 * Routes a click to one of three screens chosen by actionId: 0 shows the anime ads and retries the
 * result view model; 1 clicks the enhance screen's select-model button, logs a tutorial event and
 * dismisses the tutorial; any other value starts a purchase of the plan selected on the premium
 * screen. The owner is cast to the activity type that matches actionId. The purchase path logs two
 * analytics events, builds BillingFlowParams from either ProductDetails or SkuDetails, checks the
 * billing client's readiness and capability flags, fills a Bundle of launch extras, waits up to
 * 5000 ms for a response Bundle and starts ProxyBillingActivity with its BUY_INTENT. Any non-zero
 * result code is logged through Timber and sent as a failure analytics event. Every analytics call
 * in the class reads the same lazily created FirebaseAnalytics held in AnalyticsHolder.
 */
package quarovik;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.BillingClientImpl;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import timber.log.Timber;
import com.android.billingclient.api.SkuDetails;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.base.observer.BaseActivity;
import jk.PremiumPlanViewModel;

import billing.BillingPlan;

import databinding.EnhanceBinding;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.android.billingclient.api.BillingResults;
import p5.w_2;
import p5.x_2;

import plans.PlanAdapter;


import ixvelio.app.remove.error.PurchaseFailedException;
import ixvelio.app.remove.repository.SubscriptionRepository;
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import kotlin.Pair;
import androidx.core.os.BundleKt;

/**
 * One instance serves one screen: the pair given to the constructor fixes which branch runs and
 * which activity type owner must have.
 */
public final class ScreenClickListener implements View.OnClickListener {

/**
 * Picks the branch in onClick: 0, 1, or any other value for the premium purchase.
 */
public final int actionId;
/**
 * Kept as Object and cast inside each branch; the constructor accepts any BaseActivity, so a
 * mismatch between actionId and the owner's type shows up only at click time as a
 * ClassCastException.
 */
public final Object owner;

public ScreenClickListener(BaseActivity owner, int actionId) {
    this.actionId = actionId;
    this.owner = owner;
}

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
// Only 0 and 1 are named cases; every other value, negatives included, falls to the premium
// purchase branch.
switch(actionId) {
            case 0:
                QuaroVikActivity activity = (QuaroVikActivity) owner;
                int animeFlags = QuaroVikActivity.defaultFlags;
                // Casting null succeeds in Java, so this check is what throws when owner was null.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                activity.showAnimeAds();
                // Runs right after the ad call on the same click, through the activity's result
                // view model.
                activity.getViewModel().retry();
                return;
            case 1:
                EnhanceImageActivity activity2 = (EnhanceImageActivity) owner;
                int enhanceFlags = EnhanceImageActivity.enhanceFlags;
                Intrinsics.checkNotNullParameter(activity2, "this$0");
                EnhanceBinding binding = activity2.binding;
                // Throws if the activity's binding field is still null when the click arrives.
                Intrinsics.checkNotNull(binding);
                // performClick runs the select-model button's own click listener synchronously, so
                // the tutorial spotlight tap acts as a real tap on that button before the event is
                // logged.
                binding.selectModelButton.performClick();
                // An empty Bundle: this event carries no parameters.
                Bundle bundle = new Bundle();
                // The shared FirebaseAnalytics is created lazily. The second null check inside the
                // lock on AnalyticsHolder.lock means two threads racing here still create only one instance.
                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                if (firebaseAnalytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                        }
                        // Read back inside the lock, so a value another thread wrote under the
                        // same lock is seen here.
                        firebaseAnalytics = AnalyticsHolder.analytics;
                    }
                }
                // Every event in this class is logged with the same argument shape: null, the
                // event name, its Bundle, false, true and null.
                firebaseAnalytics.a.d(null, "TUTORIAL_VIEW_SELECT_MODEL_CLICK_SPOTLIGHT", bundle, false, true, null);
                // Dismissed last, after the button click and the event.
                activity2.dismissTutorial();
                return;
            default:
                PremiumPlanActivity activity3 = (PremiumPlanActivity) owner;
                int premiumFlags = PremiumPlanActivity.premiumFlags;
                Intrinsics.checkNotNullParameter(activity3, "this$0");
                PlanAdapter planAdapter = activity3.adapter;
                // adapter is a late-set property; reading it before the activity assigns it throws
                // UninitializedPropertyAccessException, and the throw null after it is never
                // reached because the call always throws.
                if (planAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                    throw null;
                }
                // With no plan selected the click does nothing: no event is logged and no purchase
                // starts.
                BillingPlan billingPlan = planAdapter.selectedPlan;
                if (billingPlan != null) {
                    String productId = billingPlan.getProductId();
                    Bundle bundle2 = new Bundle();
                    // bundleOf builds a one-entry Bundle holding product_id, which putAll copies
                    // into bundle2.
                    bundle2.putAll(BundleKt.bundleOf(new Pair<>("product_id", productId)));
                    // Same double-checked lazy creation as in the tutorial branch.
                    FirebaseAnalytics firebaseAnalytics3 = AnalyticsHolder.analytics;
                    if (firebaseAnalytics3 == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.analytics == null) {
                                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                                AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                            }
                            firebaseAnalytics3 = AnalyticsHolder.analytics;
                        }
                    }
                    // Logged before any billing check, so it counts every subscribe click on a
                    // selected plan, including clicks that later fail.
                    firebaseAnalytics3.a.d(null, "PREMIUM_PLAN_CLICK_SUBSCRIBE", bundle2, false, true, null);
                    // The view model is used here only to reach its SubscriptionRepository.
                    PremiumPlanViewModel premiumViewModel = activity3.getViewModel();
                    String productId2 = billingPlan.getProductId();
                    Bundle bundle3 = new Bundle();
                    // A second event with the same product_id marks the start of purchasing; it is
                    // also logged before the client is checked.
                    bundle3.putAll(BundleKt.bundleOf(new Pair<>("product_id", productId2)));
                    FirebaseAnalytics firebaseAnalytics4 = AnalyticsHolder.analytics;
                    if (firebaseAnalytics4 == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.analytics == null) {
                                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                                AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                            }
                            firebaseAnalytics4 = AnalyticsHolder.analytics;
                        }
                    }
                    firebaseAnalytics4.a.d(null, "PREMIUM_PLAN_PURCHASING", bundle3, false, true, null);
                    // Stays null when the plan has neither ProductDetails nor SkuDetails; then no
                    // billing call is made and no failure event is logged.
                    BillingFlowParams flowParams = null;
                    // ProductDetails take priority: a plan carrying both is bought through the
                    // product-details path.
                    if (billingPlan.productDetails != null) {
                        BillingFlowParams.Builder flowParamsBuilder = new BillingFlowParams.Builder();
                        BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
                        ProductDetails productDetails = billingPlan.productDetails;
                        productParamsBuilder.a = productDetails;
                        if (productDetails.a() != null) {
                            Objects.requireNonNull(productDetails.a());
                            productParamsBuilder.b = productDetails.a().d;
                        }
                        // The offer token comes from the plan's chosen offer details.
                        ProductDetails.SubscriptionOfferDetails offerDetails = billingPlan.getOfferDetails();
                        String str = null;
                        if (offerDetails != null) {
                            str = offerDetails.a;
                        }
                        // With no offer the token becomes the empty string, so the requireNonNull
                        // check on it two lines below never fails.
                        productParamsBuilder.b = str == null ? "" : str;
                        // Set from productDetails, which is non-null inside this branch, so this
                        // check passes too.
                        Objects.requireNonNull(productParamsBuilder.a, "ProductDetails is required for constructing ProductDetailsParams.");
                        Objects.requireNonNull(productParamsBuilder.b, "offerToken is required for constructing ProductDetailsParams.");
                        // Exactly one ProductDetailsParams entry, wrapped in a mutable ArrayList.
                        flowParamsBuilder.a = new ArrayList(CollectionsKt.listOf(new BillingFlowParams.ProductDetailsParams(productParamsBuilder)));
                        flowParams = flowParamsBuilder.a();
                    } else if (billingPlan.skuDetails != null) {
                        BillingFlowParams.Builder skuParamsBuilder = new BillingFlowParams.Builder();
                        SkuDetails skuDetails = billingPlan.skuDetails;
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(skuDetails);
                        skuParamsBuilder.b = arrayList;
                        flowParams = skuParamsBuilder.a();
                    }
                    // Nothing happens past this point without parameters; the click simply ends.
                    if (flowParams != null) {
                        SubscriptionRepository subscriptionRepository = premiumViewModel.getSubscriptionRepository();
                        // Throws NullPointerException when the view model has no repository.
                        Objects.requireNonNull(subscriptionRepository);
                        BillingResult billingResult;
                        // Labelled block: each failure assigns billingResult and breaks out, so
                        // control always reaches the result check after the block with
                        // billingResult set.
                        launch: {
                            // When the client is not ready, the error is logged, a new connection
                            // is started with the repository as its listener, and this click fails
                            // with code -1; the purchase is not retried once the connection
                            // completes.
                            if (!subscriptionRepository.getBillingClient().isReady()) {
                                Exception notReadyError = new Exception("launchBillingFlow: BillingClient is not ready");
                                Timber.Forest forest = Timber.Forest;
                                forest.tag("LogService");
                                forest.e(notReadyError, "launchBillingFlow");
                                subscriptionRepository.getBillingClient().startConnection(subscriptionRepository);
                                billingResult = new BillingResult();
                                billingResult.a = -1;
                                // Code -1 with this message is what the failure event below
                                // reports as response_code.
                                billingResult.b = "BillingClient is not ready";
                            } else {
                                // Cast needed to read the implementation's capability flags below;
                                // any other BillingClient type throws ClassCastException here.
                                BillingClientImpl client = (BillingClientImpl) subscriptionRepository.getBillingClient();
                                if (!client.isReady()) {
                                    billingResult = BillingResults.SERVICE_DISCONNECTED;
                                    client.x0(billingResult);
                                } else {
                                    // Copy of the SKU list; only the first entry of each list
                                    // supplies the product id and type used to launch.
                                    ArrayList<SkuDetails> skuDetailsList = new ArrayList<>();
                                    skuDetailsList.addAll(flowParams.f);
                                    List<BillingFlowParams.ProductDetailsParams> productParamsList = flowParams.e;
                                    Iterator<SkuDetails> skuIterator = skuDetailsList.iterator();
                                    // First entries of the two lists, or null when a list is
                                    // empty.
                                    SkuDetails firstSku = skuIterator.hasNext() ? skuIterator.next() : null;
                                    Iterator<BillingFlowParams.ProductDetailsParams> productIterator = productParamsList.iterator();
                                    BillingFlowParams.ProductDetailsParams firstProduct = (BillingFlowParams.ProductDetailsParams) (productIterator.hasNext() ? productIterator.next() : null);
                                    String productType;
                                    String launchProductId;
                                    // The first SkuDetails wins when present; otherwise
                                    // firstProduct is read, which requires the product list to
                                    // have at least one entry.
                                    if (firstSku != null) {
                                        launchProductId = firstSku.a();
                                        productType = firstSku.b();
                                    } else {
                                        ProductDetails firstDetails = firstProduct.a;
                                        launchProductId = firstDetails.c;
                                        productType = firstDetails.d;
                                    }
                                    // Four capability checks run in order, and the first that
                                    // fails sets FEATURE_NOT_SUPPORTED and launches nothing.
                                    // Subscriptions need flag I.
                                    if (productType.equals("subs") && !client.I) {
                                        int helperConstant = ab.i.a;
                                        billingResult = BillingResults.FEATURE_NOT_SUPPORTED;
                                        client.x0(billingResult);
                                    } else if ((flowParams.b != null || flowParams.c != null || flowParams.d.b != 0
                                            || flowParams.a || flowParams.g) && !client.L) {
                                        int helperConstant = ab.i.a;
                                        billingResult = BillingResults.FEATURE_NOT_SUPPORTED;
                                        client.x0(billingResult);
                                    } else if (skuDetailsList.size() > 1 && !client.S) {
                                        int helperConstant = ab.i.a;
                                        billingResult = BillingResults.FEATURE_NOT_SUPPORTED;
                                        client.x0(billingResult);
                                    } else if (!productParamsList.isEmpty() && !client.T) {
                                        int helperConstant = ab.i.a;
                                        billingResult = BillingResults.FEATURE_NOT_SUPPORTED;
                                        client.x0(billingResult);
                                    } else {
                                        Activity launchingActivity;
                                        Future future;
                                        // With L set, the launch carries a Bundle of extras;
                                        // without it only the product id and type are passed.
                                        if (client.L) {
                                            boolean apiNineSupported = client.N;
                                            boolean pendingPurchasesEnabled = client.U;
                                            boolean alternativeBillingEnabled = client.V;
                                            String libraryVersion = client.C;
                                            int helperConstant = ab.i.a;
                                            Bundle launchExtras = new Bundle();
                                            // The library version string is always sent, whatever
                                            // the other options.
                                            launchExtras.putString("playBillingLibraryVersion", libraryVersion);
                                            int prorationMode = flowParams.d.b;
                                            // Zero is left out of the extras; only a non-zero mode
                                            // is written.
                                            if (prorationMode != 0) {
                                                launchExtras.putInt("prorationMode", prorationMode);
                                            }
                                            // Null and empty ids are skipped alike, since
                                            // TextUtils.isEmpty treats both as empty.
                                            if (!TextUtils.isEmpty(flowParams.b)) {
                                                launchExtras.putString("accountId", flowParams.b);
                                            }
                                            if (!TextUtils.isEmpty(flowParams.c)) {
                                                launchExtras.putString("obfuscatedProfileId", flowParams.c);
                                            }
                                            // Only a true value is written; false is omitted.
                                            if (flowParams.g) {
                                                launchExtras.putBoolean("isOfferPersonalizedByDeveloper", true);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                launchExtras.putStringArrayList("skusToReplace",
                                                        new ArrayList<>(Arrays.asList(new String[]{null})));
                                            }
                                            if (!TextUtils.isEmpty(flowParams.d.a)) {
                                                launchExtras.putString("oldSkuPurchaseToken", flowParams.d.a);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                launchExtras.putString("oldSkuPurchaseId", null);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                launchExtras.putString("originalExternalTransactionId", null);
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                launchExtras.putString("paymentsPurchaseParams", null);
                                            }
                                            // Pending purchases are flagged only when both N and U
                                            // are set on the client.
                                            if (apiNineSupported && pendingPurchasesEnabled) {
                                                launchExtras.putBoolean("enablePendingPurchases", true);
                                            }
                                            // Written only when V is set.
                                            if (alternativeBillingEnabled) {
                                                launchExtras.putBoolean("enableAlternativeBilling", true);
                                            }
                                            // SKU path: per-SKU values are gathered into parallel
                                            // lists, one entry per SkuDetails in list order.
                                            if (!skuDetailsList.isEmpty()) {
                                                ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                                ArrayList<String> offerIdTokens = new ArrayList<>();
                                                ArrayList<String> offerIds = new ArrayList<>();
                                                ArrayList<Integer> offerTypes = new ArrayList<>();
                                                ArrayList<String> serializedDocids = new ArrayList<>();
                                                boolean hasOfferIdToken = false;
                                                boolean hasOfferId = false;
                                                boolean hasOfferType = false;
                                                boolean hasSerializedDocid = false;
                                                for (SkuDetails sku : skuDetailsList) {
                                                    // Tokens are added only when non-empty, so this list
                                                    // can be shorter than the SKU list.
                                                    if (!sku.b.optString("skuDetailsToken").isEmpty()) {
                                                        skuDetailsTokens.add(sku.b.optString("skuDetailsToken"));
                                                    }
                                                    String offerIdToken = sku.b.optString("offerIdToken");
                                                    // The camel-case key is tried first, and the
                                                    // snake-case key only when the first gives an empty
                                                    // string.
                                                    if (offerIdToken.isEmpty()) {
                                                        offerIdToken = sku.b.optString("offer_id_token");
                                                    }
                                                    String offerId = sku.b.optString("offer_id");
                                                    int offerType = sku.b.optInt("offer_type");
                                                    String serializedDocid = sku.b.optString("serializedDocid");
                                                    // These four lists get one entry per SKU even when
                                                    // it is empty, so their indexes line up; the flags
                                                    // record whether any SKU carried a value.
                                                    offerIdTokens.add(offerIdToken);
                                                    hasOfferIdToken |= !TextUtils.isEmpty(offerIdToken);
                                                    offerIds.add(offerId);
                                                    hasOfferId |= !TextUtils.isEmpty(offerId);
                                                    offerTypes.add(Integer.valueOf(offerType));
                                                    hasOfferType |= offerType != 0;
                                                    hasSerializedDocid |= !TextUtils.isEmpty(serializedDocid);
                                                    serializedDocids.add(serializedDocid);
                                                }
                                                // The premium activity is both the source of the
                                                // caller intent and the one that starts the purchase
                                                // screen.
                                                launchingActivity = activity3;
                                                if (!skuDetailsTokens.isEmpty()) {
                                                    launchExtras.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                                }
                                                // Each parallel list is sent only when at least one
                                                // SKU contributed a value; for example, two SKUs
                                                // with offer ids "" and "x" send SKU_OFFER_ID_LIST
                                                // as ["", "x"].
                                                if (hasOfferIdToken) {
                                                    launchExtras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                                }
                                                if (hasOfferId) {
                                                    launchExtras.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                                }
                                                if (hasOfferType) {
                                                    launchExtras.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                                }
                                                if (hasSerializedDocid) {
                                                    launchExtras.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                                                }
                                                // The first SKU is the main product; the rest go as
                                                // additional SKUs with their types, so three SKUs
                                                // give two-entry lists from indexes 1 and 2.
                                                if (skuDetailsList.size() > 1) {
                                                    ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                    for (int index = 1; index < skuDetailsList.size(); index++) {
                                                        additionalSkus.add(skuDetailsList.get(index).a());
                                                        additionalSkuTypes.add(skuDetailsList.get(index).b());
                                                    }
                                                    launchExtras.putStringArrayList("additionalSkus", additionalSkus);
                                                    launchExtras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            } else {
                                                // Product-details path: an offer token is added for
                                                // every entry, so SKU_OFFER_ID_TOKEN_LIST is always
                                                // present here and the flag Q check below always
                                                // applies.
                                                launchingActivity = activity3;
                                                ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                                ArrayList<String> detailsTokens = new ArrayList<>();
                                                ArrayList<String> offerTokens = new ArrayList<>();
                                                for (int index = 0; index < productParamsList.size(); index++) {
                                                    BillingFlowParams.ProductDetailsParams productParams = (BillingFlowParams.ProductDetailsParams) productParamsList.get(index);
                                                    ProductDetails productDetailsItem = productParams.a;
                                                    // Details tokens are added only when non-empty.
                                                    if (!productDetailsItem.g.isEmpty()) {
                                                        detailsTokens.add(productDetailsItem.g);
                                                    }
                                                    offerTokens.add(productParams.b);
                                                    // Entry 0 is the main product already used for
                                                    // launchProductId; only later entries become
                                                    // additional SKUs.
                                                    if (index > 0) {
                                                        additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productParamsList.get(index)).a.c);
                                                        additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productParamsList.get(index)).a.d);
                                                    }
                                                }
                                                launchExtras.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                                if (!detailsTokens.isEmpty()) {
                                                    launchExtras.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                }
                                                // With a single product the additional lists stay
                                                // empty and are not sent.
                                                if (!additionalSkus.isEmpty()) {
                                                    launchExtras.putStringArrayList("additionalSkus", additionalSkus);
                                                    launchExtras.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                }
                                            }
                                            // Offer token lists need flag Q; without it the launch
                                            // stops with FEATURE_NOT_SUPPORTED before any request
                                            // is made.
                                            if (launchExtras.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.Q) {
                                                billingResult = BillingResults.FEATURE_NOT_SUPPORTED;
                                                client.x0(billingResult);
                                                break launch;
                                            }
                                            boolean hasSkuPackageName;
                                            // The package name comes from the first SKU, else from
                                            // the first product's details, else none;
                                            // hasSkuPackageName then takes part in the API version
                                            // choice.
                                            if (firstSku == null || TextUtils.isEmpty(firstSku.c())) {
                                                if (firstProduct == null || TextUtils.isEmpty(firstProduct.a.b())) {
                                                    hasSkuPackageName = false;
                                                } else {
                                                    launchExtras.putString("skuPackageName", firstProduct.a.b());
                                                    hasSkuPackageName = true;
                                                }
                                            } else {
                                                launchExtras.putString("skuPackageName", firstSku.c());
                                                hasSkuPackageName = true;
                                            }
                                            if (!TextUtils.isEmpty(null)) {
                                                launchExtras.putString("accountName", null);
                                            }
                                            // PROXY_PACKAGE is read from the intent that started
                                            // the premium activity; a null intent or an empty
                                            // value adds nothing.
                                            Intent callerIntent = launchingActivity.getIntent();
                                            if (callerIntent == null) {
                                                int proxyHelperConstant = ab.i.a;
                                            } else if (!TextUtils.isEmpty(callerIntent.getStringExtra("PROXY_PACKAGE"))) {
                                                String proxyPackage = callerIntent.getStringExtra("PROXY_PACKAGE");
                                                // Both the proxy package name and its installed
                                                // version name go into the extras.
                                                launchExtras.putString("proxyPackage", proxyPackage);
                                                try {
                                                    String versionName = client.F.getPackageManager()
                                                            .getPackageInfo(proxyPackage, 0).versionName;
                                                    launchExtras.putString("proxyPackageVersion", versionName);
                                                } catch (PackageManager.NameNotFoundException notFound) {
                                                    // When the package manager does not know the
                                                    // package, a fixed text is sent instead of a
                                                    // version.
                                                    launchExtras.putString("proxyPackageVersion", "package not found");
                                                }
                                            }
                                            // Highest billing API version the client supports for this request
                                            int apiVersion = client.T && !productParamsList.isEmpty() ? 17
                                                    : client.R && hasSkuPackageName ? 15 : client.N ? 9 : 6;
                                            // Version example: a product-details launch with T set
                                            // uses 17; a SKU launch with a package name and R set
                                            // uses 15; otherwise N gives 9 and the fallback is 6.
                                            future = client.A0(new w_2(client, apiVersion, launchProductId, productType, flowParams, launchExtras),
                                                    5000L, null, client.D);
                                        } else {
                                            launchingActivity = activity3;
                                            // Without L, no extras are built and only the id and
                                            // type go with the request.
                                            future = client.A0(new x_2(client, launchProductId, productType), 5000L, null, client.D);
                                        }
                                        try {
                                            // Waits at most 5000 ms for the response Bundle.
                                            Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                            int responseCode = ab.i.a(response, "BillingClient");
                                            String debugMessage = ab.i.e(response, "BillingClient");
                                            // A non-zero response code becomes the result together
                                            // with the debug message, and no purchase screen
                                            // opens.
                                            if (responseCode != 0) {
                                                int helperConstant = ab.i.a;
                                                billingResult = new BillingResult();
                                                billingResult.a = responseCode;
                                                billingResult.b = debugMessage;
                                                client.x0(billingResult);
                                                break launch;
                                            }
                                            // On success the PendingIntent stored under BUY_INTENT
                                            // is forwarded to ProxyBillingActivity, which the
                                            // premium activity starts.
                                            Intent purchaseIntent = new Intent(launchingActivity, ProxyBillingActivity.class);
                                            purchaseIntent.putExtra("BUY_INTENT",
                                                    (PendingIntent) response.getParcelable("BUY_INTENT"));
                                            launchingActivity.startActivity(purchaseIntent);
                                        } catch (TimeoutException | CancellationException timeoutError) {
                                            int helperConstant = ab.i.a;
                                            billingResult = BillingResults.SERVICE_TIMEOUT;
                                            client.x0(billingResult);
                                            break launch;
                                        } catch (Exception error) {
                                            int helperConstant = ab.i.a;
                                            billingResult = BillingResults.SERVICE_DISCONNECTED;
                                            client.x0(billingResult);
                                            break launch;
                                        }
                                        // Reached only after the purchase screen was started.
                                        billingResult = BillingResults.OK;
                                    }
                                }
                            }
                        }
                        // Any non-zero code is reported, including -1 from the not-ready case and
                        // the codes from the capability checks.
                        if (billingResult.a != 0) {
                            // Example: product p failing with code -1 gives the message "Unable to
                            // purchase product p, error: BillingClient is not ready".
                            PurchaseFailedException purchaseFailedException = new PurchaseFailedException("Unable to purchase product " + billingPlan.getProductId() + ", error: " + billingResult.b);
                            Timber.Forest logger = Timber.Forest;
                            Objects.requireNonNull(logger);
                            // Logs at priority 6, Android's error level, to every planted tree.
                            for (Timber.Tree tree : Timber.forest()) {
                                tree.log(6, purchaseFailedException);
                            }
                            String productId3 = billingPlan.getProductId();
                            int responseCode = billingResult.a;
                            Bundle bundle4 = new Bundle();
                            Pair[] params = new Pair[2];
                            params[0] = new Pair<>("product_id", productId3);
                            // response_code is sent as a string, for example "-1".
                            String valueOf = String.valueOf(responseCode);
                            params[1] = new Pair<>("response_code", valueOf);
                            bundle4.putAll(BundleKt.bundleOf(params));
                            FirebaseAnalytics firebaseAnalytics5 = AnalyticsHolder.analytics;
                            if (firebaseAnalytics5 == null) {
                                synchronized (AnalyticsHolder.lock) {
                                    if (AnalyticsHolder.analytics == null) {
                                        FirebaseApp firebaseApp = FirebaseApp.getInstance();
                                        AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                                    }
                                    firebaseAnalytics5 = AnalyticsHolder.analytics;
                                }
                            }
                            firebaseAnalytics5.a.d(null, "PREMIUM_PLAN_PURCHASED_FAILED", bundle4, false, true, null);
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
