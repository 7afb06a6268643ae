package events

import android.content.Context
import app.enhance.EnhanceImageResponse
import app.enhance.UpscaleImageResponse
import ixvelio.app.remove.R
import ixvelio.app.remove.data.RestyleEffectsResponse
import ixvelio.app.remove.network.model.RestyleImageResponse
import okhttp3.MultipartBody
import ixvelio.app.remove.network.model.EraseObjectResponseV5
import ixvelio.app.remove.network.model.MaskObject
import ixvelio.app.remove.network.model.SaveLargeImageResponse
import ixvelio.app.remove.network.model.ScanObjectResponse
import java.io.File
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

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

    /** The restyle effects the server offers. */
    @GET("restyle/effects")
    suspend fun getEffects(): RestyleEffectsResponse

    /** Restyles input_image, or the server's copy named by image_id, with style_id. */
    @Multipart
    @POST("restyle")
    suspend fun restyleImage(
        @Part inputImage: MultipartBody.Part?,
        @Part imageId: MultipartBody.Part?,
        @Part styleId: MultipartBody.Part,
    ): RestyleImageResponse

    /**
     * Enhances input_image (the first call uploads it), or the server's copy named by image_id, with
     * the 0-based model; option 2 asks for every face, 1 for the free count.
     */
    @Multipart
    @POST("enhance")
    suspend fun enhanceImage(
        @Part inputImage: MultipartBody.Part?,
        @Part imageId: MultipartBody.Part?,
        @Part model: MultipartBody.Part,
        @Part option: MultipartBody.Part,
    ): EnhanceImageResponse

    /** Upscales the server's image_id, enhanced with model, by factor (2 or 4). */
    @Multipart
    @POST("enhance/upscale")
    suspend fun upscaleImage(
        @Part imageId: MultipartBody.Part,
        @Part model: MultipartBody.Part,
        @Part factor: MultipartBody.Part,
    ): UpscaleImageResponse

    // The editor's calls. Null parts are left out of the upload; files go up as file parts (see PartConverters).

    /** Detects the objects on the preview: the first scan uploads it, later ones name the session. */
    @Multipart
    @POST("scan-objects")
    suspend fun scanObjects(
        @Part("language") language: String,
        @Part("session_id") sessionId: String?,
        @Part("original_preview_image\"; filename=\"original_preview_image") originalPreviewImage: File?,
    ): ScanObjectResponse

    /**
     * Removes the chosen objects and the brushed area, on top of the earlier removals ([maskBase]);
     * each chosen object goes up as its own JSON `mask_objects` part.
     */
    @Multipart
    @POST("erase-objects")
    suspend fun eraseObjects(
        @Part("session_id") sessionId: String?,
        @Part("original_image\"; filename=\"original_image") originalImage: File?,
        @Part("mask_base\"; filename=\"mask_base") maskBase: File?,
        @Part("mask_brush\"; filename=\"mask_brush") maskBrush: File?,
        @Part("mask_objects") maskObjects: List<MaskObject>?,
    ): EraseObjectResponseV5

    /** Renders the session's edits on the full-size image. */
    @Multipart
    @POST("save-large-image")
    suspend fun uploadLargeImage(
        @Part("mask_base\"; filename=\"mask_base") pathMask: File?,
        @Part("preview_image\"; filename=\"preview_image") pathImage: File?,
        @Part("original_image\"; filename=\"original_image") pathOriginal: File?,
        @Part("session_id") sessionId: String?,
    ): SaveLargeImageResponse

    /** Anime: the styles offered, by category. */
    @GET("anime/styles")
    suspend fun getAnimeStyles(): ixvelio.app.remove.network.model.AnimeStylesResponse

    /**
     * Anime: transforms the photo (image_id of an earlier upload, else input_image) with style,
     * run_config and n_results. HTTP 429 carries Retry-After (seconds).
     */
    @Multipart
    @POST("anime/transform")
    suspend fun processAnime(
        @Part imageId: MultipartBody.Part?,
        @Part image: MultipartBody.Part?,
        @Part style: MultipartBody.Part,
        @Part runConfig: MultipartBody.Part,
        @Part nResults: MultipartBody.Part,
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
        .addConverterFactory(PartConverters)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(EventSender::class.java)

val apiModule = module {
    single { createEventSender(androidContext()) }
}
