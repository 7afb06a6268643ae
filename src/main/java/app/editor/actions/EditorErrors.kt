package app.editor.actions

import app.base.observer.BaseViewModel
import state.ErrorInfo

/** The editor's name for [BaseViewModel.emitError]. */
internal suspend fun BaseViewModel.handleError(responseCode: Int, errorInfo: ErrorInfo) = emitError(responseCode, errorInfo)
