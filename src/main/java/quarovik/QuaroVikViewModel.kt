/*
 * Drives an anime-style transform screen. It sends the image, or a server image id known from an
 * earlier run, to the transform endpoint, decodes the returned images into saved files, and keeps
 * the results as a list in one MutableStateFlow. Each result change goes through upsertResultItem,
 * which replaces or appends by imagePath and selects that item. Tab 1 works with image results;
 * other tabs work with a video generated for the selected item, downloaded to a temp file and
 * copied to the gallery on save or share. A non-null loading value is set by setLoadingMessage and
 * cleared through setErrorVisible or upsertResultItem.
 */
package quarovik

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import api.EventSender
import api.runRequest
import app.base.observer.BaseViewModel
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.media.decode.ImageDecoder
import java.io.File
import kotlinx.coroutines.*
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import okhttp3.MultipartBody
import share.ShareHelper
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.SubscriptionRepository
import subscription.AnimeRepository
import subscription.BitmapHandler
import subscription.RemoteConfigRepository
import state.ErrorInfo
import state.LoadingState

/**
 * Passes bitmapHandler, subscriptionRepository, context and call on to BaseViewModel; only
 * animeRepository is kept as this class's own property.
 */
class QuaroVikViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: EventSender,
    private val animeRepository: AnimeRepository,
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call) {

    /**
     * Single source of screen state; `state` below is this same flow object, exposed as a field
     * for Java callers.
     */
    val uiState = MutableStateFlow(ItemUiState())

    /**
     * Exposes the base class's call under this name; every request below goes through it.
     */
    val eventSender: EventSender get() = call

    /** Whether the result-models row shows: the anime config offers more than one result type. */
    val lazyDefaults = lazy { RemoteConfigRepository.animeTransformConfig.types.size > 1 }

    init {
        // Puts the default bitmap path into the state before the first transform starts.
        uiState.update { it.copy(bitmapPath = bitmapHandler.defaultBitmapPath()) }
        // Creating the ViewModel starts a transform at once; without a chosen effect this only
        // sets needsStyle.
        processAnime()
    }

    // region BaseViewModel overrides

    fun deleteTempFiles() {
        // Deletes each item's non-empty tempPath; a failed delete is swallowed by runCatching, and
        // the items keep their tempPath values.
        uiState.value.items
            .map { it.tempPath }
            .filter { it.isNotEmpty() }
            .forEach { path -> runCatching { File(path).delete() } }
    }

    // endregion

    // region Public actions

    fun getAnimeVideoIfNeeded() {
        // Nothing to do without a selection, or when the selected item already has a videoUrl, so
        // such an item is not sent again.
        val item = uiState.value.selectedItem ?: return
        if (item.videoUrl.isNotEmpty()) return

        viewModelScope.launch {
            // A missing effect gives an empty style id instead of stopping the request.
            val style = animeRepository.settings.effect?.styleId.orEmpty()
            // Both the transform's image id and the item's own id are required; if either is empty
            // the coroutine ends before any loading message is shown.
            val id = uiState.value.imageId.takeIf { it.isNotEmpty() } ?: return@launch
            val key = item.imageId.takeIf { it.isNotEmpty() } ?: return@launch

            // Keeps the current tab while showing the video-generation message.
            setLoadingMessage(R.string.popup_loading_generate_video, uiState.value.selectedTab)

            val result = runRequest { eventSender.generateVideo(id, key, style) }

            when (result) {
                is CustomResult.Error -> {
                    // Clears loading with the error view hidden; the failure goes out as a
                    // ShowDismiss event instead.
                    setErrorVisible(false)
                    emitError(result.errorCode, UiEvent.ShowDismiss)
                }

                is CustomResult.Success -> {
                    // A missing videoUrl becomes an empty string, which is still passed on to
                    // downloadVideo.
                    val remotePath = result.data.videoUrl.orEmpty()

                    // The download runs on Dispatchers.IO; its result becomes tempPath, and since
                    // the copy keeps imagePath, the selected result is replaced in place with its
                    // new videoUrl.
                    runCatching { withContext(Dispatchers.IO) { animeRepository.downloadVideo(remotePath) } }
                        .onSuccess { tempPath ->
                            upsertResultItem(
                                item.copy(videoUrl = remotePath, tempPath = tempPath.orEmpty()),
                                loading = null,
                            )
                        }
                        .onFailure {
                            // A failed download is reported with code 1400 and a dismiss event,
                            // with the error view hidden.
                            setErrorVisible(false)
                            emitError(1400, UiEvent.ShowDismiss)
                        }
                }
            }

            // Logged after success and error alike; only the early returns above skip it.
            logEvent("ANIME_EDITOR_GENERATE_VIDEO", Bundle())
        }
    }

    /** The result screen's retry: runs the transform again. */
    fun retry() = processAnime()

    fun processAnime() {
        // While a loading message is shown, a second transform is not started.
        if (uiState.value.loading != null) return

        // No effect chosen: needsStyle asks the screen for a style, and no request is sent.
        if (animeRepository.settings.effect == null) {
            uiState.update { it.copy(needsStyle = true) }
            return
        }

        viewModelScope.launch {
            // Switches to tab 1, the image tab, and hides any previous error.
            setLoadingMessage(R.string.popup_loading_anime_transform, 1)

            // Read once, so the request and the analytics event below use the same settings.
            val settings = animeRepository.settings

            // Holds the server id stored by an earlier successful transform; empty means none yet.
            val imageId = uiState.value.imageId.takeIf { it.isNotEmpty() }
            val imageIdPart = imageId?.let { MultipartBody.Part.createFormData("image_id", it) }
            // The image itself is only uploaded when no server-side image id is known yet
            val imagePart = if (imageIdPart == null) {
                androidx.navigation.c_2.l(bitmapHandler.createTempUri(), "input_image")
            } else {
                null
            }
            // Empty strings are sent for style and run_config when effect or effectType is null.
            val stylePart = MultipartBody.Part.createFormData("style", settings.effect?.styleId.orEmpty())
            val runConfigPart = MultipartBody.Part.createFormData("run_config", settings.effectType?.runConfig.orEmpty())
            val nResultsPart = MultipartBody.Part.createFormData("n_results", settings.resultCount)

            when (val result = runRequest {
                eventSender.processAnime(
                    imageId = imageIdPart,
                    image = imagePart,
                    style = stylePart,
                    runConfig = runConfigPart,
                    nResults = nResultsPart
                )
            }) {
                is CustomResult.Error -> {
                    // Clears loading and shows the error view for both branches below.
                    setErrorVisible(true)
                    when {
                        // HTTP 429 with a Retry-After value stores it in retryAfter for the screen
                        // instead of emitting an error; a 429 without one falls through to
                        // ShowRetry.
                        result.statusCode == 429 && result.retryAfter != null ->
                            uiState.update { it.copy(retryAfter = result.retryAfter) }
                        else ->
                            emitError(result.errorCode, UiEvent.ShowRetry)
                    }
                }

                is CustomResult.Success -> {
                    // Only the first output image becomes the main result; a null or empty list, a
                    // missing image or a decode failure all end with a null bitmap.
                    val payload = result.data.outputImages?.firstOrNull()
                    val bitmap = payload?.image?.let { runCatching { ImageDecoder.decode(it, context) }.getOrNull() }

                    // Returning here also skips the analytics event at the end.
                    if (bitmap == null) {
                        emitError(1400, UiEvent.ShowRetry)
                        return@launch
                    }

                    // The bitmap is written to a file before it is recycled; a null path becomes
                    // an empty imagePath.
                    val filePath = bitmapHandler.saveBitmap(bitmap).orEmpty()
                    // Recycled right after saving, so the bitmap must not be used past this line.
                    bitmap.recycle()

                    // The item's imageId is the first output's own id, which getAnimeVideoIfNeeded
                    // later sends as the video key.
                    val newItem = ItemModel(imagePath = filePath, imageId = payload?.imageId.orEmpty())

                    // The response's top-level id replaces uiState.imageId, so the next
                    // processAnime sends it as image_id instead of uploading the image again.
                    val newImageId = result.data.imageId.orEmpty()

                    val keys = IxveLioApplication.instance
                        .getSharedPreferences("snap_edit", Context.MODE_PRIVATE)

                    // The refresh tooltip is requested while this preference flag is unset; this
                    // method only reads it.
                    val hasShownTooltip = keys.getBoolean("IS_ANIME_REFRESH_TOOLTIP_SHOWED", false)

                    // Selects the first result, clears loading and stores the new image id in one
                    // state update.
                    upsertResultItem(
                        item = newItem,
                        imageId = newImageId,
                        loading = null,
                        showRefreshTooltip = !hasShownTooltip,
                    )
                    // anime: the call's other results (n_results asks for them) follow as more variants.
                    result.data.outputImages.orEmpty().drop(1).forEach { more ->
                        val variant = more.image?.let { runCatching { ImageDecoder.decode(it, context) }.getOrNull() } ?: return@forEach
                        // Each upsert also selects its variant, so after the loop the last decoded
                        // variant is selected; variants that fail to decode are skipped.
                        upsertResultItem(ItemModel(imagePath = bitmapHandler.saveBitmap(variant).orEmpty(), imageId = more.imageId.orEmpty()))
                        variant.recycle()
                    }
                }
            }

            logEvent(
                "ANIME_EDITOR_TRANSFORM_IMAGE",
                bundleOf(
                    "style_id" to settings.effect?.styleId.orEmpty(),
                    "quality" to settings.effectType?.runConfig.orEmpty(),
                ),
            )
        }
    }

    fun onSaveClick() {
        // Tab 1 saves the selected image; any other tab saves the video.
        if (uiState.value.selectedTab == 1) {
            // Launched because saveImageToGallery suspends, so the event below is logged before
            // the save finishes.
            viewModelScope.launch { saveImageToGallery() }
            logEvent("ANIME_EDITOR_CLICK_SAVE_IMAGE", Bundle())
        } else {
            // isSaving true turns on the saved state; no follow-up callback is needed here.
            saveVideoToGallery(isSaving = true, onDone = null)
            logEvent("ANIME_EDITOR_CLICK_SAVE_VIDEO", Bundle())
        }
    }

    fun saveVideoToGallery(isSaving: Boolean, onDone: (() -> Unit)?) {
        val item = uiState.value.selectedItem ?: return

        // An existing gallery copy is reused: only isSaving changes and onDone runs at once, with
        // no second copy.
        if (item.galleryPath.isNotEmpty()) {
            uiState.update { it.copy(isSaving = isSaving) }
            onDone?.invoke()
            return
        }

        viewModelScope.launch {
            // Without a downloaded temp file there is nothing to copy, and onDone is never called.
            val temp = item.tempPath.takeIf { it.isNotEmpty() } ?: return@launch

            // Copies on Dispatchers.IO; on failure nothing changes and onDone is not called.
            runCatching { withContext(Dispatchers.IO) { animeRepository.saveVideoFile(temp) } }
                .onSuccess { gallery ->
                    upsertResultItem(item.copy(galleryPath = gallery), isSaving = isSaving)
                    // Runs after the upsert, so onDone sees the item with its galleryPath as the
                    // selection.
                    onDone?.invoke()
                }
        }
    }

    fun selectTab(tab: Int) {
        uiState.update { it.copy(selectedTab = tab) }
    }

    fun shareResult(social: Int) {
        if (uiState.value.selectedTab == 1) {
            // Images are shared straight from imagePath; an empty path shares nothing.
            uiState.value.selectedItem?.imagePath
                ?.takeIf { it.isNotEmpty() }
                ?.let { ShareHelper.shareFile(context, it, "image/*", social) }

            logEvent("ANIME_EDITOR_CLICK_SHARE_IMAGE", Bundle())
        } else {
            // A video needs a gallery copy first: isSaving false leaves the saved state off, and
            // shareVideo runs once the copy exists.
            saveVideoToGallery(isSaving = false) { shareVideo(social) }
            logEvent("ANIME_EDITOR_CLICK_SHARE_VIDEO", Bundle())
        }
    }

    fun setLoadingMessage(@androidx.annotation.StringRes msgRes: Int, tab: Int) {
        uiState.update {
            // Setting loading here is what makes processAnime's guard skip later calls.
            it.copy(loading = LoadingState.Show(msgRes), selectedTab = tab, isErrorVisible = false)
        }
    }

    // endregion

    // region Helpers

    private fun upsertResultItem(
        item: ItemModel,
        imageId: String = uiState.value.imageId,
        isGenerating: Boolean = uiState.value.isGenerating,
        isSaving: Boolean = uiState.value.isSaving,
        loading: LoadingState.Show? = uiState.value.loading,
        showRefreshTooltip: Boolean = uiState.value.showRefreshTooltip,
    ) {
        // The list is copied from the current state, then written back whole in the update below.
        val items = uiState.value.items.toMutableList()
        // Items are matched by imagePath: a match is replaced at its position, otherwise the item
        // is appended at the end.
        val index = items.indexOfFirst { it.imagePath == item.imagePath }

        if (index != -1) items[index] = item else items.add(item)

        // Default parameters are read from the state at call time, so any field a caller leaves
        // out keeps its current value.
        uiState.update {
            // The item also becomes selectedItem, so every upsert moves the selection to it.
            it.copy(
                items = items,
                selectedItem = item,
                imageId = imageId,
                loading = loading,
                isGenerating = isGenerating,
                isSaving = isSaving,
                showRefreshTooltip = showRefreshTooltip,
            )
        }
    }

    /** Copies the selected image result into the gallery and shows the saved state. */
    private suspend fun saveImageToGallery() {
        val item = uiState.value.selectedItem ?: return
        // The returned gallery path is stored as imageGalleryPath with isSaving set; a failure
        // emits code 1400 with a dismiss event.
        runCatching { withContext(Dispatchers.IO) { animeRepository.saveImageFile(item.imagePath) } }
            .onSuccess { upsertResultItem(item.copy(imageGalleryPath = it), isSaving = true) }
            .onFailure { emitError(1400, UiEvent.ShowDismiss) }
    }

    /** Shares the selected video from the gallery copy saveVideoToGallery made. */
    private fun shareVideo(social: Int) {
        // Reads selectedItem at call time, which saveVideoToGallery has already updated with
        // galleryPath before calling back.
        uiState.value.selectedItem?.galleryPath
            ?.takeIf { it.isNotEmpty() }
            ?.let { ShareHelper.shareFile(context, it, "video/*", social) }
    }

    private fun setErrorVisible(visible: Boolean) {
        // Always clears loading, so an error also releases processAnime's guard.
        uiState.update { it.copy(loading = null, isErrorVisible = visible) }
    }


    private fun logEvent(name: String, params: Bundle) {
        Firebase.analytics.logEvent(name, params)
    }

    // endregion

    // region Events

    sealed class UiEvent : ErrorInfo {
        /**
         * Sent with failed transforms, both a server error without Retry-After and an undecodable
         * result.
         */
        object ShowRetry : UiEvent()
        /**
         * Sent with failed video generation, video download and image save.
         */
        object ShowDismiss : UiEvent()
    }

    // endregion

    // dispatchers: the name the result screen's save button calls.
    fun saveImage() = onSaveClick()
    // remove-ui: the result pager's arrows (ModeOne/ModeTwoClickListener) read the state under this name.
    @JvmField
    val state: MutableStateFlow<ItemUiState> = uiState
}
