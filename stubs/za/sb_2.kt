// Stand-in for an internal of Google Analytics for Firebase's measurement SDK (not served by the registry).
package za

import fb.s1_2

/** Supplies the measurement settings; [B] is the shared supplier. */
class sb_2 private constructor() {
    private val settings = s1_2()

    fun zza(): s1_2 = settings

    companion object {
        @JvmField
        val B = sb_2()
    }
}
