// Stand-in for an internal of Google Analytics for Firebase's measurement SDK (not served by the registry).
package fb

/** A measurement flag; with no flag service here it reads its default. */
class r1_2(private val defaultValue: Any) {
    fun get(): Any = defaultValue
}
