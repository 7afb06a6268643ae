/*
 * Holds everything the result screen draws in one immutable value, replaced wholesale on each
 * change. The Java-facing `selected` field is set from selectedItem whenever an instance is built.
 * The static copy lets Java callers rebuild a state from explicit values while a bitmask marks
 * which fields to carry over unchanged.
 */
package quarovik

import state.LoadingState

/**
 * All fields have defaults, so ItemUiState() is the empty starting state; `selected` is not a
 * constructor parameter and always equals selectedItem.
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
) {
    // remove-ui: the Java result-pager arrows read the selection and copy the state under these names.
    @JvmField
    val selected: ItemModel? = selectedItem

    companion object {
        /** A copy with the fields whose bit (0 = items … 11 = retryAfter) is set in [mask] kept from [state]. */
        @JvmStatic
        fun copy(
            state: ItemUiState, items: List<ItemModel>?, selectedItem: ItemModel?, bitmapPath: String?,
            imageId: String?, loading: LoadingState.Show?, isGenerating: Boolean, isSaving: Boolean,
            selectedTab: Int, showRefreshTooltip: Boolean, isErrorVisible: Boolean, needsStyle: Boolean,
            retryAfter: Long?, mask: Int,
        ): ItemUiState {
            // For example mask 5 (binary 101) keeps items and bitmapPath from state and takes
            // every other field from the arguments.
            fun kept(bit: Int) = mask and (1 shl bit) != 0
            // Arguments are positional in constructor order, matching bit order; items and imageId
            // must be non-null whenever bits 0 and 3 are clear, as they are force-unwrapped.
            return ItemUiState(
                if (kept(0)) state.items else items!!,
                if (kept(1)) state.selectedItem else selectedItem,
                if (kept(2)) state.bitmapPath else bitmapPath,
                if (kept(3)) state.imageId else imageId!!,
                if (kept(4)) state.loading else loading,
                if (kept(5)) state.isGenerating else isGenerating,
                if (kept(6)) state.isSaving else isSaving,
                if (kept(7)) state.selectedTab else selectedTab,
                if (kept(8)) state.showRefreshTooltip else showRefreshTooltip,
                if (kept(9)) state.isErrorVisible else isErrorVisible,
                if (kept(10)) state.needsStyle else needsStyle,
                if (kept(11)) state.retryAfter else retryAfter,
            )
        }
    }
}
