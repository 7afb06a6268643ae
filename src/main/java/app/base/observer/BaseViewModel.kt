/*
 * Shared view-model logic that turns gallery picks into scaled, cached bitmaps and keeps local
 * subscription state in step with billing data. Each image handler runs on the IO dispatcher,
 * reads size limits from RemoteConfigRepository, asks the bitmap handler to write a scaled copy
 * into its cache file, and reports progress through processEvents. checkSubscriptionStatus joins
 * the repository's purchase and plan flows and passes each joined list to the overridable
 * onSubscriptionStatus, whose default saves the first purchase to the data store, shared
 * preferences and analytics. When the saved end time is still ahead, a delayed coroutine calls
 * checkSubscriptionStatus again at that moment.
 */
package app.base.observer

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import billing.BillingPlan
import com.android.billingclient.api.Purchase
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import datastore.dataStore
import events.EventSender
import java.io.File
import java.util.Calendar
import java.util.Date
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import logging.Logging
import premium.isPremium
import premium.premiumFlagUpdate
import prefs.PreferenceUtils
import process.ProcessEvent
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.repository.SubscriptionRepository
import state.ErrorInfo
import state.ErrorType
import state.LoadingState
import state.ViewEvent
import subscription.BitmapHandler
import subscription.RemoteConfigRepository
import time.DurationType
import time.IsoDuration
import util.BooleanUtils

/**
 * Subclasses get the bitmap handler, subscription repository, context and event sender from the
 * constructor; the first two are open so they can be overridden.
 */
open class BaseViewModel(
    open var bitmapHandler: BitmapHandler,
    open var subscriptionRepository: SubscriptionRepository,
    var context: Context,
    var call: EventSender
) : ViewModel() {
    /**
     * A default Channel has no buffer, so each send suspends until a collector takes the event,
     * and receiveAsFlow hands each event to only one collector.
     */
    val processEvents = Channel<ProcessEvent>()
    val processEventsFlow = processEvents.receiveAsFlow()

    /**
     * Starts at Idle; outside code reads it through the read-only viewStateFlow.
     */
    val viewState = MutableStateFlow<LoadingState>(LoadingState.Idle)
    val viewStateFlow = viewState.asStateFlow()

    val errorEvents = Channel<ViewEvent>()
    val errorEventsFlow = errorEvents.receiveAsFlow()
    
    /**
     * Carries AdsState values; like errorEvents, each value reaches a single collector of
     * errorStateFlow.
     */
    val errorState = Channel<AdsState>()
    val errorStateFlow = errorState.receiveAsFlow()

    /**
     * Holds 0 until checkDiscount stores the repository's value.
     */
    val discountPercent = MutableStateFlow(0)

    fun checkDiscount() {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The repository call runs on the IO dispatcher, and the state flow is updated
                // once it returns.
                subscriptionRepository.getDiscountPercent()
            }.let { percent ->
                discountPercent.update { percent }
            }
        }
    }

    fun checkSubscriptionStatus() {
        viewModelScope.launch {
            val purchasesFlow = subscriptionRepository.purchasesFlow
            val plansFlow = subscriptionRepository.plansFlow
            // combine waits until both flows have produced a non-null value, then emits again
            // whenever either one changes. Pending purchases are dropped, and each remaining
            // purchase is paired with the plan whose productId matches its first product, or with
            // null if none matches.
            combine(purchasesFlow.filterNotNull(), plansFlow.filterNotNull()) { purchases, plans ->
                val valid = purchases
                    .filter { it.purchaseState != Purchase.PurchaseState.PENDING }
                    .map { v ->
                        val plan = plans.firstOrNull { it.productId == v.products.firstOrNull() }
                        v to plan
                    }
                valid
            }.collect { onSubscriptionStatus(it) }
        }
        // The launch above returns at once, and collect keeps running while the flows stay active,
        // so the discount check starts without waiting for any purchase data.
        checkDiscount()
    }

    suspend fun emitError(responseCode: Int, errorInfo: ErrorInfo) {
        // 1500 is treated as a server outage and 1600 as a network error; any other code is
        // reported as an API error.
        val errorType = when (responseCode) {
            1500 -> ErrorType.SERVER_OUTAGE
            1600 -> ErrorType.NETWORK
            else -> ErrorType.API
        }
        errorEvents.send(ViewEvent.ShowError(errorType, null, errorInfo))
    }

    //-- Gallery Image handling --//
    fun handleImageForAnime(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            // The in-progress event goes out first, so a collector can show progress before any
            // config or bitmap work starts.
            processEvents.send(ProcessEvent.ProcessingPickImage)
            try {
                val config = RemoteConfigRepository.run {
                    val fetchConfig = fetchConfig
                    val message = "Processing gallery bitmap with presets $fetchConfig started"
                    Logging.tag("LogService")
                    Logging.d(message)
                    // The pair's second value, fetchConfig, is only used in the log message above;
                    // only the first value is destructured below.
                    animeTransformConfig.uploadSize.toInt() to fetchConfig
                }
                val (uploadSize) = config
                // A zero or negative configured size falls back to 1280.
                val size = uploadSize.takeIf { it > 0 } ?: 1280 // default 1280
                val initSuccess = bitmapHandler.initAnimeBitmap(uri, size, bitmapHandler.getCacheFile())
                // A failed init is only logged to every tree at ERROR level, and the Done event
                // below is still sent.
                if (!initSuccess) {
                    val throwable = Throwable("Cannot init process bitmap for Anime with uri: ${uri.path}")
                    for (tree in Logging.trees) {
                        tree.log(Log.ERROR, throwable)
                    }
                }
                processEvents.send(ProcessEvent.ProcessPickAnimeDone)

            } catch (e: Exception) {
                processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    fun handleImageForEnhance(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            processEvents.send(ProcessEvent.ProcessingPickImage)
            try {
                val enhanceConfig = RemoteConfigRepository.run {
                    // Premium users get the premium upload size and everyone else the standard
                    // one, with 1200 if the chosen value is null; the maximum below follows the
                    // same rule with 3000.
                    val sizeCap = (if (runBlocking { isPremium() }) enhanceImageConfig.premiumUploadImageSize
                    else enhanceImageConfig.standardUploadImageSize) ?: 1200

                    val sizeCap2 = (if (runBlocking { isPremium() }) enhanceImageConfig.premiumMaxSupportedImageSize
                    else enhanceImageConfig.standardMaxSupportedImageSize) ?: 3000
                    (sizeCap to sizeCap2)
                }
                val (uploadSize, maxSize) = enhanceConfig

                // If the image size cannot be read, the coroutine returns without sending a Done
                // or Failed event.
                val bitmapSize = bitmapHandler.getImageSize(uri) ?: return@launch
                val maxDimension = maxOf(bitmapSize.first, bitmapSize.second)
                // The longer side decides the target. A 2000x1500 image with uploadSize 1200 and
                // maxSize 3000 becomes min(2000, 1200) = 1200, while a 4000x3000 image exceeds
                // 3000 and is set to 3000.
                val size = if (maxDimension <= maxSize) min(maxDimension, uploadSize) else maxSize
                val initSuccess = bitmapHandler.initBitmap(uri, size, bitmapHandler.getCacheFile())
                if (!initSuccess) {
                    val throwable = Throwable("Cannot init process bitmap for enhance with uri: ${uri.path}")
                    for (tree in Logging.trees) {
                        tree.log(Log.ERROR, throwable)
                    }
                }
                processEvents.send(ProcessEvent.ProcessPickEnhanceDone)
            } catch (e: Exception) {
                Logging.tag("LogService")
                Logging.e(e, "Unable to pick photo")
                processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    fun handleImageForRemoveObject(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            processEvents.send(ProcessEvent.ProcessingPickImage)
            try {
                val config = RemoteConfigRepository.run {
                    val fetchConfig = fetchConfig
                    val message = "Processing gallery bitmap with presets $fetchConfig started"
                    Logging.tag("LogService")
                    Logging.d(message)
                    (if (removeObjectConfig.saveImageLocalEnable) Int.MAX_VALUE
                    else removeObjectConfig.proDimension ?: 3000) to fetchConfig
                }
                val (dimension) = config
                // This first copy goes to the file at getCachePath() and its result is not
                // checked; only the second copy, at standardDimension2 in getCacheFile(), decides
                // whether a failure is logged.
                bitmapHandler.initBitmap(uri, dimension, File(bitmapHandler.getCachePath()))

                val initSuccess = bitmapHandler.initBitmap(
                    uri,
                    RemoteConfigRepository.standardDimension2,
                    bitmapHandler.getCacheFile()
                )
                if (!initSuccess) {
                    val throwable = Throwable("Cannot init process bitmap for remove object with uri: ${uri.path}")
                    for (tree in Logging.trees) {
                        tree.log(Log.ERROR, throwable)
                    }
                }
                processEvents.send(ProcessEvent.ProcessPickObjectRemovalDone)

            } catch (e: Exception) {
                processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    fun handleImageForRestyle(uri: Uri) {
        viewModelScope.launch(Dispatchers.IO) {
            processEvents.send(ProcessEvent.ProcessingPickImage)
            try {
                val config = RemoteConfigRepository.run {
                    val fetchConfig = fetchConfig
                    val message = "Processing gallery bitmap with presets $fetchConfig started"
                    Logging.tag("LogService")
                    Logging.d(message)
                    ((if (runBlocking { isPremium() }) restyleConfig?.premiumDimension
                    else restyleConfig?.freeDimension) ?: standardDimension2) to fetchConfig
                }
                val (dimension) = config

                val initSuccess = bitmapHandler.initBitmap(uri, dimension, bitmapHandler.getCacheFile())
                if (!initSuccess) {
                    val throwable = Throwable("Cannot init process bitmap for restyle with uri: ${uri.path}")
                    for (tree in Logging.trees) {
                        tree.log(Log.ERROR, throwable)
                    }
                }
                processEvents.send(ProcessEvent.ProcessPickRestyleDone)

            } catch (e: Exception) {
                processEvents.send(ProcessEvent.ProcessPickFailed)
            }
        }
    }

    fun handlePickImageCancelled() {
        // Sends the cancel event from a coroutine, because send is a suspend call and can wait for
        // a collector.
        viewModelScope.launch(Dispatchers.IO) { processEvents.send(ProcessEvent.ProcessPickCancelled) }
    }

    //-- Subscription handling --//
    open fun onSubscriptionStatus(purchaseToBillingPlans: List<Pair<Purchase, BillingPlan?>>) {
        // Only the first pair is saved; an empty list gives null, which is stored as a non-premium
        // state.
        saveSubscriptionDetail(purchaseToBillingPlans.firstOrNull())
    }

    fun saveSubscriptionDetail(purchasePlan: Pair<Purchase, BillingPlan?>?) {
        // This coroutine updates the data store asynchronously, and the preference writes below
        // run without waiting for it.
        viewModelScope.launch {
            val isPremiumPlan = purchasePlan != null
            IxveLioApplication.instance.dataStore.edit { premiumFlagUpdate(isPremiumPlan, it) }

            // The premium flag is read back after the edit, and that stored value, not
            // isPremiumPlan, is what goes to analytics.
            val isPremiumDb = runBlocking { isPremium() }
            Firebase.analytics.setUserProperty("is_premium", isPremiumDb.toString())

            val message = "Premium Plan status activated? :$isPremiumPlan"
            Logging.tag("LogService")
            Logging.d(message)
        }
        val purchaseToBillingPlan = purchasePlan?.second
        val isLifetime = BooleanUtils.isTrue(purchaseToBillingPlan?.isLifetime())
        PreferenceUtils.updateBoolean(
            IxveLioApplication.instance, "snap_edit", Context.MODE_PRIVATE,
            "IS_LIFETIME", isLifetime
        )

        val purchase = purchasePlan?.first
        // With no plan, an empty type string is stored.
        val type = purchaseToBillingPlan?.type() ?: ""
        IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
            .putString("SUBSCRIPTION_TYPE", type).apply()

        subscriptionRepository.also {
            // Without a purchase, both fields become empty strings, but the management link is
            // still formatted and saved.
            val packageName = purchase?.packageName ?: ""
            val productId = purchase?.products?.firstOrNull() ?: ""
            val formattedUrl = "https://play.google.com/store/account/subscriptions?sku=%s&package=%s".format(productId, packageName)
            IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
                .putString("SUBSCRIPTION_MANAGEMENT_URL", formattedUrl).apply()
        }

        val purchaseTime = purchase?.purchaseTime
        val duration = purchaseToBillingPlan?.duration()
        // The expiry is only computed and stored when both the purchase time and the plan duration
        // are known.
        if (purchaseTime != null && duration != null) {
            val startCalendar = Date(purchaseTime)
            val durationIso = try {
                IsoDuration.parse(duration)
            } catch (e: Exception) {
                val message = "Unable to parse duration $duration"
                Logging.tag("LogService")
                Logging.e(e, message)
                // A duration string that cannot be parsed is logged, then replaced by a fixed
                // fallback IsoDuration so an end time can still be computed.
                IsoDuration(intArrayOf(0, 0, 0, 7, 0, 0, 0, 0), DurationType.standard())
            }
            val expiredCal = Calendar.getInstance()
            expiredCal.time = startCalendar
            // Each field is added to the purchase time in turn. A purchase made at time T with a
            // one-month duration ends one calendar month after T; hour and minute fields are read
            // through the duration type's indexed fields.
            expiredCal.add(Calendar.YEAR, durationIso.years)
            expiredCal.add(Calendar.MONTH, durationIso.months)
            expiredCal.add(Calendar.DAY_OF_MONTH, durationIso.days)
            expiredCal.add(Calendar.HOUR, durationIso.type.getIndexedField(durationIso, DurationType.HOUR_INDEX))
            expiredCal.add(Calendar.MINUTE, durationIso.type.getIndexedField(durationIso, DurationType.MINUTE_INDEX))
            val endTime = expiredCal.timeInMillis
            IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit()
                .putLong("SUBSCRIPTION_EXPIRED_AT", endTime).apply()

            // If the end time has already passed, delayMillis is not positive and no re-check is
            // scheduled.
            val delayMillis = expiredCal.timeInMillis - System.currentTimeMillis()
            if (delayMillis > 0) {
                // Re-check the subscription once it has expired
                viewModelScope.launch {
                    // The delay runs in viewModelScope, so it is cancelled when the view model is
                    // cleared. Otherwise it runs checkSubscriptionStatus again, which can store a
                    // new end time and schedule another re-check.
                    launch {
                        delay(delayMillis)
                        checkSubscriptionStatus()
                    }
                }
            }
        }
    }
}
