package util

/** A missing value counts as true. */
fun Boolean?.orTrue(): Boolean = this ?: true
