package util

/** "3.5.1" → a comparable version; missing or non-numeric parts count as 0. */
fun String.toVersion(): KotlinVersion {
    val parts = split('.').map { it.trim().toIntOrNull()?.coerceIn(0, 255) ?: 0 }
    return KotlinVersion(parts.getOrElse(0) { 0 }, parts.getOrElse(1) { 0 }, parts.getOrElse(2) { 0 })
}
