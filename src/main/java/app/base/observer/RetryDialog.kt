package app.base.observer

import state.ErrorType

/** The no-connection dialog shown when a request found the device offline. */
fun BaseActivity.showRetryDialog() {
    showErrorDialog(ErrorType.NETWORK, null, null)
}
