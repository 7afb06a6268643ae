package ixvelio.app.remove.customview

import android.content.Context
import android.graphics.BitmapFactory
import android.util.AttributeSet
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.DetectObjectModel
import ixvelio.app.remove.network.model.ObjectType

/** The detected-object list: a People and an Other tab, each listing its objects with a tick to select them. */
class DetectedObjectsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Every object of the last scan. */
    @JvmField
    val objects: MutableList<DetectObjectModel> = ArrayList()

    @JvmField
    val objectsAdapter = ObjectsAdapter()

    @JvmField
    var selectedType = ObjectType.person

    var selectedObjectType: ObjectType
        get() = selectedType
        set(value) {
            selectedType = value
        }

    @JvmField
    var onPersonTypeClick: (() -> Unit)? = null

    @JvmField
    var onOtherTypeClick: (() -> Unit)? = null

    /** The close button. */
    @JvmField
    var onActionClick: (() -> Unit)? = null

    /** Told when a tick selects (true) or deselects (false) an object. */
    var onObjectSelect: ((String, Boolean) -> Unit)? = null

    private val tabPerson: TextView
    private val tabOther: TextView
    private val objectCount: TextView

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.view_detected_objects, this, false)
        addView(root)
        tabPerson = ViewCompat.requireViewById(root, R.id.tabPerson)
        tabOther = ViewCompat.requireViewById(root, R.id.tabOther)
        objectCount = ViewCompat.requireViewById(root, R.id.tvObjectCount)
        ViewCompat.requireViewById<RecyclerView>(root, R.id.rvObjects).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = objectsAdapter
        }
        tabPerson.setOnClickListener { changeType(ObjectType.person, onPersonTypeClick) }
        tabOther.setOnClickListener { changeType(ObjectType.other, onOtherTypeClick) }
        ViewCompat.requireViewById<View>(root, R.id.btnCloseList).setOnClickListener { onActionClick?.invoke() }
        selectType(selectedType)
    }

    /** Shows the objects of [type]. */
    fun selectType(type: ObjectType) {
        selectedType = type
        tabPerson.isSelected = type == ObjectType.person
        tabOther.isSelected = type == ObjectType.other
        objectsAdapter.items.clear()
        objectsAdapter.items.addAll(objects)
        objectsAdapter.updateDeletedItems()
    }

    fun selectObjectType(type: ObjectType) = selectType(type)

    fun updateObjectCount(count: Int) {
        objectCount.text = context.getString(R.string.editor_object_count, count)
    }

    private fun changeType(type: ObjectType, callback: (() -> Unit)?) {
        // The callback still sees the previous type
        if (selectedType == type) return
        callback?.invoke()
        selectType(type)
    }

    class ObjectHolder(val row: LinearLayout, val thumbnail: ImageView, val check: CheckBox) :
        RecyclerView.ViewHolder(row)

    inner class ObjectsAdapter : RecyclerView.Adapter<ObjectHolder>() {
        val items: MutableList<DetectObjectModel> = ArrayList()

        /** The objects shown: those of the selected type still in the photo. */
        val filteredItems: MutableList<DetectObjectModel> = ArrayList()
        val deletedMaskIds: MutableSet<String> = LinkedHashSet()
        val selectedMaskIds: MutableSet<String> = LinkedHashSet()

        fun updateDeletedItems() {
            filteredItems.clear()
            filteredItems.addAll(items.filter { it.type == selectedType.name && it.maskId !in deletedMaskIds })
            notifyDataSetChanged()
        }

        /** Takes each object's selection from [selectedMaskIds]. */
        fun updateSelectedItems() {
            for (model in items) model.selected = model.maskId in selectedMaskIds
            notifyDataSetChanged()
        }

        fun updateSelection(maskId: String, selected: Boolean) {
            if (selected) selectedMaskIds.add(maskId) else selectedMaskIds.remove(maskId)
            for (model in items) if (model.maskId == maskId) model.selected = selected
            val position = filteredItems.indexOfFirst { it.maskId == maskId }
            if (position >= 0) notifyItemChanged(position)
        }

        override fun getItemCount() = filteredItems.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ObjectHolder {
            val size = (56 * parent.resources.displayMetrics.density).toInt()
            val thumbnail = ImageView(parent.context).apply {
                layoutParams = LinearLayout.LayoutParams(size, size)
                scaleType = ImageView.ScaleType.CENTER_CROP
            }
            val check = CheckBox(parent.context)
            val row = LinearLayout(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                orientation = LinearLayout.HORIZONTAL
                addView(thumbnail)
                addView(check)
            }
            return ObjectHolder(row, thumbnail, check)
        }

        override fun onBindViewHolder(holder: ObjectHolder, position: Int) {
            val model = filteredItems[position]
            val crop = model.maskImageBase64?.let {
                runCatching {
                    val bytes = Base64.decode(it, Base64.DEFAULT)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                }.getOrNull()
            }
            holder.thumbnail.setImageBitmap(crop)
            holder.check.setOnCheckedChangeListener(null)
            holder.check.isChecked = model.maskId in selectedMaskIds
            holder.check.setOnCheckedChangeListener { _, checked ->
                updateSelection(model.maskId, checked)
                onObjectSelect?.invoke(model.maskId, checked)
            }
        }
    }

    companion object {
        // Read by the click listeners generated for this view.
        const val CLASS_INIT = 0
    }
}
