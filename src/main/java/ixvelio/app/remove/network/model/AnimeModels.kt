package ixvelio.app.remove.network.model

import com.google.gson.annotations.SerializedName
import pelrolia.EffectCategory

/** Answer of the anime transform: the server's id for the uploaded image and the results. */
data class AnimeTransformResponse(
    @SerializedName("image_id") val imageId: String?,
    @SerializedName("output_images") val outputImages: List<AnimeOutputImage>?,
)

/** One transform result: the image (base64) and the server's id for it. */
data class AnimeOutputImage(
    @SerializedName("image") val image: String?,
    @SerializedName("image_id") val imageId: String?,
)

/** Answer of the video generation: where to download the video. */
data class AnimeVideoResponse(@SerializedName("video_url") val videoUrl: String?)

/** The anime styles offered, by category. */
data class AnimeStylesResponse(@SerializedName("categories") val categories: List<EffectCategory>?)
