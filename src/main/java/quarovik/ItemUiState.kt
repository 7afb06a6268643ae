package quarovik

import state.LoadingState

/**
 * retryAfter is set only by a 429 response. A non-null loading value blocks new transforms.
 */
data class ItemUiState(
    val items: List<ItemModel> = emptyList(),
    val selectedItem: ItemModel? = null,
    val bitmapPath: String? = null,
    val imageId: String = "",
    val loading: LoadingState.Show? = null,
    val isGenerating: Boolean = false,
    val isSaving: Boolean = false,
    val selectedTab: Int = 0,
    val showRefreshTooltip: Boolean = false,
    val isErrorVisible: Boolean = false,
    val needsStyle: Boolean = false,
    val retryAfter: Long? = null,
)
