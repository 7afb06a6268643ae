package ixvelio.app.remove.network.model

/** The outcome of one backend call: the parsed body, or the app's error code with what the server said. */
sealed class CustomResult<out T> {
    data class Success<out T>(val data: T) : CustomResult<T>()

    /**
     * [errorCode] is the app's code (1500 server outage, 1600 network, 1400 unusable answer, others API);
     * [statusCode] the HTTP status when there was one, [retryAfter] the seconds a 429 asked to wait.
     */
    data class Error(
        val errorCode: Int,
        val statusCode: Int? = null,
        val retryAfter: Long? = null
    ) : CustomResult<Nothing>()
}
