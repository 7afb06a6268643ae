// Stand-in for an internal of Google Analytics for Firebase's measurement SDK (not served by the registry).
package fb

/** The measurement settings IoUtils reads: flag [b], read through [f]. */
class s1_2 {
    fun f(): Any = b.get()

    companion object {
        @JvmField
        val b = r1_2(false)
    }
}
