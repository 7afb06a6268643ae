package api

import ixvelio.app.remove.network.model.CustomResult
import java.util.Collections
import java.util.WeakHashMap
import retrofit2.HttpException

/**
 * [callApi] that also keeps the Retry-After seconds of a failed call (HTTP 429), read back through
 * [retryAfter].
 */
suspend fun <T> runRequest(call: suspend () -> T): CustomResult<T> {
    var waitSeconds: Long? = null
    val result = callApi {
        try {
            call()
        } catch (e: HttpException) {
            waitSeconds = e.response()?.headers()?.get("Retry-After")?.trim()?.toLongOrNull()
            throw e
        }
    }
    if (result is CustomResult.Error) {
        val seconds = waitSeconds
        if (seconds != null) retryAfters[result] = seconds else retryAfters.remove(result)
    }
    return result
}

// CustomResult.Error holds only the error code; these two carry the HTTP status and Retry-After
// until it holds them itself (members then take precedence over these extensions).
private val retryAfters: MutableMap<CustomResult.Error, Long> = Collections.synchronizedMap(WeakHashMap())

/** HTTP status of the failed call: callApi keeps a 4xx status as the error code. */
val CustomResult.Error.statusCode: Int get() = errorCode

/** Seconds the server asked to wait before the next call (Retry-After), if it said. */
val CustomResult.Error.retryAfter: Long? get() = retryAfters[this]
