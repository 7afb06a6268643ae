package time

/**
 * An ISO-8601 period such as `P1M`, `P1Y` or `P1W`, held as field values in the order [DurationType]
 * gives: years, months, weeks, days, hours, minutes, seconds, milliseconds.
 */
class IsoDuration(private val values: IntArray, val type: DurationType) {

    val years: Int get() = type.getIndexedField(this, DurationType.YEAR_INDEX)
    val months: Int get() = type.getIndexedField(this, DurationType.MONTH_INDEX)

    /** Whole days, weeks counted as seven days each. */
    val days: Int
        get() = type.getIndexedField(this, DurationType.WEEK_INDEX) * 7 + type.getIndexedField(this, DurationType.DAY_INDEX)

    internal fun valueAt(index: Int): Int = values.getOrElse(index) { 0 }

    companion object {
        private val PATTERN = Regex("P(?:(\\d+)Y)?(?:(\\d+)M)?(?:(\\d+)W)?(?:(\\d+)D)?(?:T(?:(\\d+)H)?(?:(\\d+)M)?(?:(\\d+)S)?)?")

        /** Throws IllegalArgumentException for text that is not an ISO-8601 period. */
        fun parse(text: String): IsoDuration {
            val match = PATTERN.matchEntire(text.trim().uppercase())
            require(match != null && text.trim().length > 1 && !text.trim().endsWith("T")) { "Invalid duration: $text" }
            val values = IntArray(8)
            for (i in 0 until 7) values[i] = match.groupValues[i + 1].toIntOrNull() ?: 0
            return IsoDuration(values, DurationType.standard())
        }
    }
}

/** Which fields a duration holds, and at which index. */
class DurationType private constructor() {

    fun getIndexedField(duration: IsoDuration, index: Int): Int = duration.valueAt(index)

    companion object {
        const val YEAR_INDEX = 0
        const val MONTH_INDEX = 1
        const val WEEK_INDEX = 2
        const val DAY_INDEX = 3
        const val HOUR_INDEX = 4
        const val MINUTE_INDEX = 5
        private val STANDARD = DurationType()

        /** Years, months, weeks, days, hours, minutes, seconds and milliseconds. */
        fun standard(): DurationType = STANDARD
    }
}
