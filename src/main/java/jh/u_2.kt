package jh

/** kotlinx.coroutines' marker value: a named object compared by identity. */
class u_2(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
