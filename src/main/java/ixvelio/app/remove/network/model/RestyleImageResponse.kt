package ixvelio.app.remove.network.model

/** The restyle answer: the server's id for the uploaded image and the restyled image, base64. */
data class RestyleImageResponse(
    val imageId: String? = null,
    val outputImage: String? = null
)
