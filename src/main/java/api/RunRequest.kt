package api

import ixvelio.app.remove.network.model.CustomResult
import retrofit2.HttpException

/**
 * [callApi] that also keeps what the server said about a failed call: its HTTP status and, for a
 * 429, the Retry-After seconds.
 */
suspend fun <T> runRequest(call: suspend () -> T): CustomResult<T> {
    var failure: HttpException? = null
    val result = callApi {
        try {
            call()
        } catch (e: HttpException) {
            failure = e
            throw e
        }
    }
    val http = failure
    if (result !is CustomResult.Error || http == null) return result
    val retryAfter = http.response()?.headers()?.get("Retry-After")?.trim()?.toLongOrNull()
    return result.copy(statusCode = http.code(), retryAfter = retryAfter)
}
