package events

import android.content.Context
import ixvelio.app.remove.R
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/** The app's backend API. */
interface EventSender {

    /** Records an acknowledged purchase; sign is the MD5 over the other fields joined with '|'. */
    @FormUrlEncoded
    @POST("transaction-record")
    suspend fun submitTransactionRecord(
        @Field("device_id") deviceId: String?,
        @Field("os") os: String,
        @Field("order_id") orderId: String,
        @Field("country_code") countryCode: String,
        @Field("timestamp") timestamp: Long,
        @Field("phone_name") phoneName: String?,
        @Field("system_version") systemVersion: String?,
        @Field("version_code") versionCode: String,
        @Field("type") type: Int,
        @Field("sign") sign: String,
    )
}

/** The backend's base URL: the system property ixvelio.api_base_url, else the api_base_url setting. */
fun apiBaseUrl(context: Context): String =
    System.getProperty("ixvelio.api_base_url") ?: context.getString(R.string.api_base_url)

fun createEventSender(context: Context): EventSender =
    Retrofit.Builder()
        .baseUrl(apiBaseUrl(context))
        .client(OkHttpClient())
        .build()
        .create(EventSender::class.java)

val apiModule = module {
    single { createEventSender(androidContext()) }
}
