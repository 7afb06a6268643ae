package pelrolia

import android.content.Context
import api.callApi
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.CustomResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import state.ErrorInfo

/**
 * Started by PelroLiaViewModel when it is built: loads the style categories, selects the first and
 * shows the guideline until the user has dismissed it once.
 */
class InitCoroutine(private val viewModel: PelroLiaViewModel, completion: Continuation<*>?) :
    Function2<CoroutineScope, Continuation<Unit>, Any?> {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? =
        suspend { loadCategories() }.startCoroutineUninterceptedOrReturn(continuation)

    private suspend fun loadCategories() {
        // Mask 495 replaces only isLoading
        viewModel.uiState.update { PelroLiaUiModel.copy(it, null, null, null, false, true, false, false, false, false, 495) }
        when (val result = callApi { viewModel.call.getAnimeStyles() }) {
            is CustomResult.Success -> {
                val categories = result.data.categories.orEmpty()
                val showGuideline = !IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
                    .getBoolean("SHOWN_ANIME_STYLE_SELECTION_TUTORIAL", false)
                // Mask 236 replaces categories, selectedCategory, isLoading and showGuideline
                viewModel.uiState.update {
                    PelroLiaUiModel.copy(it, categories, categories.firstOrNull(), null, false, false, false, false, false, showGuideline, 236)
                }
            }
            is CustomResult.Error -> {
                viewModel.uiState.update { PelroLiaUiModel.copy(it, null, null, null, false, false, false, false, false, false, 495) }
                viewModel.emitError(result.errorCode, LoadStylesError)
            }
        }
    }

    /** The style categories could not be loaded. */
    object LoadStylesError : ErrorInfo
}
