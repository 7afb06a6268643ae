// Stand-in for an internal of Google Analytics for Firebase's measurement SDK (not served by the registry).
package fb

/** A supplier of one measurement setting. */
interface q1_2 {
    fun zza_2(): Any
}
