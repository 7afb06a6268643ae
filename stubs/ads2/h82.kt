// Stand-in for an internal of the Google Mobile Ads SDK (not served by the registry).
package ads2

/** Maps an error to the text reported for it. */
interface h82 {
    fun d_5(codeException: Any?): Any
}
