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

    /** Anime: the styles offered, by category. */
    @retrofit2.http.GET("anime/styles")
    suspend fun getAnimeStyles(): ixvelio.app.remove.network.model.AnimeStylesResponse

    /**
     * Anime: transforms the photo (image_id of an earlier upload, else input_image) with style,
     * run_config and n_results. HTTP 429 carries Retry-After (seconds).
     */
    @retrofit2.http.Multipart
    @POST("anime/transform")
    suspend fun processAnime(
        @retrofit2.http.Part imageId: okhttp3.MultipartBody.Part?,
        @retrofit2.http.Part image: okhttp3.MultipartBody.Part?,
        @retrofit2.http.Part style: okhttp3.MultipartBody.Part,
        @retrofit2.http.Part runConfig: okhttp3.MultipartBody.Part,
        @retrofit2.http.Part nResults: okhttp3.MultipartBody.Part,
    ): ixvelio.app.remove.network.model.AnimeTransformResponse

    /** Anime: makes a video of one transform result; answers the video's URL. */
    @FormUrlEncoded
    @POST("anime/video")
    suspend fun generateVideo(
        @Field("image_id") imageId: String,
        @Field("item_image_id") itemImageId: String,
        @Field("style") style: String,
    ): ixvelio.app.remove.network.model.AnimeVideoResponse
}

/** The backend's base URL: the system property ixvelio.api_base_url, else the api_base_url setting. */
fun apiBaseUrl(context: Context): String =
    System.getProperty("ixvelio.api_base_url") ?: context.getString(R.string.api_base_url)

fun createEventSender(context: Context): EventSender =
    Retrofit.Builder()
        .baseUrl(apiBaseUrl(context))
        .client(OkHttpClient())
        .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
        .build()
        .create(EventSender::class.java)

val apiModule = module {
    single { createEventSender(androidContext()) }
}
