package api

import ixvelio.app.remove.network.model.CustomResult
import java.io.IOException
import retrofit2.HttpException

/** Error code of a call the server failed (HTTP 5xx). */
const val SERVER_OUTAGE_CODE = 1500
/** Error code of a call that did not reach the server. */
const val NETWORK_ERROR_CODE = 1600

/**
 * Runs one backend call. A failed HTTP status becomes an Error with that status (5xx as
 * SERVER_OUTAGE_CODE), a connection failure an Error with NETWORK_ERROR_CODE.
 */
suspend fun <T> callApi(call: suspend () -> T): CustomResult<T> =
    try {
        CustomResult.Success(call())
    } catch (e: HttpException) {
        CustomResult.Error(if (e.code() >= 500) SERVER_OUTAGE_CODE else e.code())
    } catch (e: IOException) {
        CustomResult.Error(NETWORK_ERROR_CODE)
    }
