/*
 * Reports a finished order to the backend. It gathers device, locale and app details, signs them
 * with an MD5 hash, and sends them through callApi and apiCall.submitTransactionRecord. Any
 * Exception raised along the way is caught and logged instead of being rethrown.
 */
package subscription

import android.content.Context
import android.os.Build
import android.provider.Settings
import api.callApi
import timber.log.Timber
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.repository.SubscriptionRepository
import java.math.BigInteger
import java.security.MessageDigest
import java.util.Locale

suspend fun SubscriptionRepository.sendTransactionRecord(orderId: String) {
    try {
        // ANDROID_ID may be null, and joinToString then writes the text "null" into the signed
        // string.
        val deviceId =
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

        // Preference order for country code: (1) previously cached value, (2) Locale as fallback

        val countryCode = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            .getString("COUNTRY_CODE", null)
            ?: Locale.getDefault().country

        val timestamp = System.currentTimeMillis() / 1000  // Convert to seconds

        val phoneName = Build.MODEL
        val systemVersion = Build.VERSION.RELEASE

        val versionCode = "3.5.1"
        val os = "android"

        // Generate sign
        val signOrder = listOf(
            deviceId, os, orderId, countryCode, timestamp, phoneName, systemVersion, versionCode
        )
        // The fields are joined in a fixed order with "|", and the timestamp appears as decimal
        // seconds.
        val s = signOrder.joinToString("|")
        val md5 = MessageDigest.getInstance("MD5")
        val digest = md5.digest(s.toByteArray(Charsets.UTF_8))
        // BigInteger drops leading zero bytes, so padStart restores all 32 hex digits of the
        // 16-byte digest.
        val stamp = BigInteger(1, digest).toString(16)
            .padStart(32, '0')

        callApi {
            apiCall.submitTransactionRecord(
                deviceId,
                os,
                orderId,
                countryCode,
                timestamp,
                phoneName,
                systemVersion,
                versionCode,
                0,
                stamp,
            )
        }
    } catch (e: Exception) {
        val forest = Timber.Forest
        forest.tag("LogService")
        forest.e(e, "Unable to submit acknowledgePurchase")
        for (tree in Timber.forest()) {
            // Priority 6 is Android's Log.ERROR level.
            tree.log(6, e)
        }
    }
}
