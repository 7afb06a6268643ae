package ixvelio.app.remove.network.model

/** The outcome of one backend call: its data, or the app's error code for the failure. */
sealed class CustomResult<out T> {
    data class Success<out T>(val data: T) : CustomResult<T>()
    data class Error(val errorCode: Int) : CustomResult<Nothing>()
}
