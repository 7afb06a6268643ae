package quarovik

/**
 * An empty string means that value is not available yet. imagePath identifies the item within the
 * list. galleryPath is the video's gallery copy, imageGalleryPath the image's.
 */
data class ItemModel(
    val imagePath: String,
    val label: String? = null,
    val imageId: String,
    val videoUrl: String = "",
    val galleryPath: String = "",
    val imageGalleryPath: String = "",
    val tempPath: String = "",
)
