package mj

/** A MediaStore bucket: its bucket id, display name and how many images it holds. */
data class Album(@JvmField val id: String, @JvmField val name: String, @JvmField val count: Int)
