package app.editor.actions

import kotlinx.coroutines.CoroutineScope
import state.EditorScreenState
import kotlin.coroutines.Continuation

/**
 * The revert popup's confirm, run in the view model's scope: the screen empties the pad, the tools
 * and the object list, then restarts the editing (ResetEditor).
 */
class RevertCoroutine(private val viewModel: EditPhotoViewModel, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = viewModel.emitScreenState(EditorScreenState.ResetEditor)
}
