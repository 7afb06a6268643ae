package app.ui.support

/** Marker values of kotlinx.coroutines' segment lists. */
object SegmentMarkers {
    /** Stands where a segment was looked up and the list was closed instead. */
    @JvmField
    val NO_SEGMENT = jh.u_2("CLOSED")
}
