package ixvelio.app.remove.network.model

import android.graphics.RectF
import java.io.File

// Requests and answers of the remove-object editor. The answers are parsed with Gson: every field has
// a default so Gson builds them through the no-argument constructor; fields the app keeps for itself
// are transient.

/** The kinds of object a scan reports, as the server writes them in [DetectObjectModel.type]. */
enum class ObjectType { person, other }

/** A scan request: the first scan uploads the preview image, later ones name the session. */
class ScanObjectModel {
    var sessionId: String? = null
    var originalPreviewImage: File? = null
}

/** The scan's answer. */
data class ScanObjectResponse(
    val sessionId: String = "",
    val objects: List<DetectObjectModel> = emptyList()
)

/**
 * One detected object: [box] is left, top, right, bottom in preview pixels, [mask] the base64 PNG whose
 * alpha marks the object inside its box, [type] an [ObjectType] name.
 */
data class DetectObjectModel(
    val box: List<Float> = emptyList(),
    val maskId: String = "",
    val mask: String = "",
    val type: String = ObjectType.other.name
) {
    /** JPEG crop of the box, base64, shown in the object list. */
    @Transient
    var maskImageBase64: String? = null

    /** The box mapped into the drawing view. */
    @Transient
    var rectF: RectF? = null

    @Transient
    var selected: Boolean = false
}

/** An erase request; every image goes up as a file. */
class EraseObjectModel {
    var sessionId: String? = null
    var originalPreviewImage: File? = null
    var originalImage: File? = null

    /** The cumulative mask of the earlier removals. */
    var maskBase: File? = null

    /** The brushed area, as a PNG. */
    var maskBrush: File? = null
    var maskObjects: List<MaskObject>? = null
}

/** A detected object chosen for removal: its box in whole preview pixels and its mask. */
data class MaskObject(val box: List<Int>, val mask: String)

/** The erase answer: the edited image and the cumulative mask of every removal so far. */
data class EraseObjectResponseV5(
    val sessionId: String? = null,
    val editedImage: EditedImage? = null
) {
    /** The detected objects this step removed (kept with the undo entry, not sent by the server). */
    @Transient
    val deletedIds: MutableList<String> = ArrayList()

    data class EditedImage(
        val imageId: String? = null,
        val image: String? = null,
        val mask: String? = null
    )
}

/** A request to render the edits on the full-size image. */
class SaveLargeImageModel {
    var sessionId: String? = null
    var previewImageFile: File? = null

    /** Sent only until one large upload succeeded; the server keeps its copy. */
    var originalImageFile: File? = null
    var previewMask: File? = null

    val previewImage: File? get() = previewImageFile
    val originalImage: File? get() = originalImageFile
    val maskBase: File? get() = previewMask
}

/** The large-image answer: the full-size result, base64. */
data class SaveLargeImageResponse(val largeImageToSave: String? = null)
