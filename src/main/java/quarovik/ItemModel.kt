package quarovik

/**
 * An empty string means that value is not available yet. imagePath identifies the item within the
 * list.
 */
data class ItemModel(
    val imagePath: String,
    val label: String? = null,
    val imageId: String,
    val videoUrl: String = "",
    val galleryPath: String = "",
    val tempPath: String = "",
)
