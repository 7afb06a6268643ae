package app.restyle.observer

/** The restyle screen's state, under the name its handler collects it by. */
typealias RestyleUiState = RestyleViewModel.RestyleUIState
