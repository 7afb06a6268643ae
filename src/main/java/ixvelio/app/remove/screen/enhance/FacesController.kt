/*
 * Feeds an Epoxy list from a stored image path and face list, which buildModels turns into one
 * FaceModel per item, whole image first. setOriginalImage and setAdditionalFaces only store
 * values; setSelectable, setSelectedModel and clear request a build, so new values show on the
 * next of those. Each FaceModel decodes its file on bind, dims by selectability and selection, and
 * passes taps to onPick only while selectable.
 */
package ixvelio.app.remove.screen.enhance

import android.graphics.BitmapFactory
import android.widget.ImageView
import app.enhance.EnhanceImageViewModel.Face
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import ixvelio.app.remove.R

/**
 * The enhance screen's faces list: the whole image first, then each face found in it. A tap picks
 * what is saved (null = the whole image); while not selectable, taps are ignored and the list dims.
 */
class FacesController(private val onPick: (Face?) -> Unit) : EpoxyController() {
    private var originalImage: String? = null
    private var faces: List<Face> = emptyList()
    private var selectable = true
    private var selectedModel = 0

    fun setOriginalImage(path: String) {
        originalImage = path
    }

    fun setAdditionalFaces(faces: List<Face>) {
        this.faces = faces
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
        requestModelBuild()
    }

    fun setSelectedModel(model: Int) {
        selectedModel = model
        requestModelBuild()
    }

    /**
     * Only the faces empty; the path stays, so the whole-image item remains.
     */
    fun clear() {
        faces = emptyList()
        requestModelBuild()
    }

    override fun buildModels() {
        // With no path yet the list is empty, even if faces are set.
        val original = originalImage ?: return
        // The whole image counts as selected exactly when no face is, e.g. faces a and b both
        // unselected highlight it.
        FaceModel(original, faces.none { it.selected }, selectable, selectedModel) { onPick(null) }
            .id("original").addTo(this)
        for (face in faces) {
            FaceModel(face.imagePath, face.selected, selectable, selectedModel) { onPick(face) }
                .id(face.id.toLong()).addTo(this)
        }
    }

    private class FaceModel(
        val path: String,
        val selected: Boolean,
        val selectable: Boolean,
        val model: Int,
        val onClick: () -> Unit,
    ) : EpoxyModel<ImageView>() {
        override fun getDefaultLayout(): Int = R.layout.item_enhance_face

        override fun bind(view: ImageView) {
            view.setImageBitmap(BitmapFactory.decodeFile(path))
            // Not selectable gives 0.4 whatever the selection; otherwise selected 1, unselected
            // 0.7.
            view.alpha = if (!selectable) 0.4f else if (selected) 1f else 0.7f
            view.isSelected = selected
            view.setOnClickListener { if (selectable) onClick() }
        }

        /**
         * model takes part in equality though bind ignores it, so a new selectedModel makes every
         * item differ and be rebound.
         */
        override fun equals(other: Any?): Boolean =
            other is FaceModel && super.equals(other) && path == other.path &&
                selected == other.selected && selectable == other.selectable && model == other.model

        override fun hashCode(): Int = 31 * super.hashCode() + listOf(path, selected, selectable, model).hashCode()
    }
}
