package app.enhance

/**
 * The enhance answer for one model: the server's id for the image, the image filtered before
 * enhancing and the enhanced image (base64), how many models the server offers, and each face it
 * found, enhanced with this model (a free enhance sends fewer than [faceCount]).
 */
data class EnhanceImageResponse(
    val imageId: String? = null,
    val filteredImage: String? = null,
    val enhancedImage: String? = null,
    val modelCount: Int? = null,
    val faces: List<EnhancedFace>? = null,
    /** How many faces the image has, sent or not. */
    val faceCount: Int? = null
)

/** One face of the image: its id and its enhanced crop (base64). */
data class EnhancedFace(val id: Int = 0, val image: String? = null)

/** The upscale answer: the enhanced image at the asked factor (base64). */
data class UpscaleImageResponse(val image: String? = null)
