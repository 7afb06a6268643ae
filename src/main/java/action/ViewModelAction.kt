package action

/** What a view model needs to retry after an error, under the name the editor uses. */
typealias ViewModelAction = state.ErrorInfo
