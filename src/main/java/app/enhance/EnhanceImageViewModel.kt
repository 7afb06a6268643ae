package app.enhance

import android.content.Context
import androidx.lifecycle.viewModelScope
import api.callApi
import app.base.observer.BaseViewModel
import app.media.decode.ImageDecoder
import event.UiEvent
import event.ViewEvent
import events.EventSender
import ixvelio.app.remove.R
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.repository.SubscriptionRepository
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import model.SavedImageData
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import state.ViewEvent.Dismiss as DismissAllDialogs
import subscription.BitmapHandler

/**
 * The enhance screen: uploads the picked image once, enhances it with the selected model (results
 * kept per model), shows the filtered image before and the enhanced one after, lists the faces, and
 * upscales and saves the result.
 */
class EnhanceImageViewModel(
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: EventSender
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call) {

    enum class Stage { Initial, Enhancing, Enhanced, Upscaled }

    /** A face of the image; [imagePath] is its crop enhanced with the selected model. */
    data class Face(@JvmField val id: Int, @JvmField val selected: Boolean, val imagePath: String)

    /** The faces the list shows, and how many model options the screen offers. */
    data class FacesState(val modelCount: Int, val faces: List<Face>)

    /** [step] is the step of the screen's guide the user is on. */
    data class UiState(@JvmField val faces: List<Face> = emptyList(), val step: Int = 0)

    sealed class SaveOption {
        object AllFaces : SaveOption()
        data class SingleFace(@JvmField val faceId: Int) : SaveOption()
    }

    /** One model's answer, written to cache files. */
    class EnhancedResult(val filteredPath: String?, val enhancedPath: String, val modelCount: Int, val faces: List<Face>)

    @JvmField val uiState = MutableStateFlow(UiState())
    @JvmField val isLoading = MutableStateFlow(false)
    @JvmField var selectedModel = 0
    @JvmField var saveOption: SaveOption = SaveOption.AllFaces
    @JvmField var savedImage: SavedImageData? = null
    /** The image has more faces than this answer sent (the free count). */
    val moreFaces = MutableStateFlow(false)

    val eventChannel = Channel<UiEvent>()
    val events = eventChannel.receiveAsFlow()

    val _additionalFaces = MutableSharedFlow<FacesState>(replay = 1)
    val additionalFaces: Flow<FacesState> = _additionalFaces
    val _outputImagePath = MutableStateFlow<String?>(null)
    val outputImagePath = _outputImagePath.asStateFlow()
    val _filteredImagePath = MutableStateFlow<String?>(null)
    val filteredImagePath = _filteredImagePath.asStateFlow()
    val _enhanceImagePath = MutableStateFlow<String?>(null)
    val enhanceImagePath = _enhanceImagePath.asStateFlow()

    /** The current image's results, by model. */
    val enhancedResults = mutableMapOf<Int, EnhancedResult>()

    /** The server's id of the uploaded image; null until the first answer, so that request uploads it. */
    var currentImage: String? = null
    var isEnhanced = false
    var stage = Stage.Initial

    /** 1 asks for the free count of faces, 2 (after an upgrade) for every face. */
    var selectedOption = 1
    var requestCount = 0
    var isSaved = false

    /** What a save writes: the image shown after enhancing (or upscaling) and its faces. */
    var pendingOutput: String? = null
    var pendingFaces: List<Face>? = null

    private var uploadProgress = -1

    /** Shows the picked image and enhances it. */
    fun loadInitialBitmap() {
        _outputImagePath.value = bitmapHandler.getImagePath()
        enhance(selectedOption, false)
    }

    /**
     * Enhances the image with the selected model unless that is done. [force] starts over with
     * [option]: the screen clears its faces and reloads, which asks again.
     */
    fun enhance(option: Int, force: Boolean) {
        selectedOption = option
        if (force) {
            enhancedResults.clear()
            isEnhanced = false
            viewModelScope.launch { eventChannel.send(ViewEvent.FacesCleared) }
            return
        }
        if (!isEnhanced && stage != Stage.Enhancing) requestModel(selectedModel)
    }

    fun selectModel(index: Int) {
        selectedModel = index
        val result = enhancedResults[index]
        if (result != null) {
            viewModelScope.launch { show(result) }
        } else {
            requestModel(index)
        }
    }

    private fun requestModel(model: Int) {
        stage = Stage.Enhancing
        isLoading.value = true
        requestCount += 1
        viewModelScope.launch {
            // The first request blocks the screen; another model's keeps the image in view.
            eventChannel.send(if (isEnhanced) ViewEvent.ShowSecondaryLoading else ViewEvent.Loading)
            val imageId = currentImage
            val response = callApi {
                call.enhanceImage(
                    if (imageId == null) uploadPart(bitmapHandler.getImageFile()) else null,
                    imageId?.let { MultipartBody.Part.createFormData("image_id", it) },
                    MultipartBody.Part.createFormData("model", model.toString()),
                    MultipartBody.Part.createFormData("option", selectedOption.toString())
                )
            }
            isLoading.value = false
            val data = (response as? CustomResult.Success)?.data
            val enhancedPath = data?.enhancedImage?.takeIf { it.isNotEmpty() }?.let { cache(it) }
            if (data == null || enhancedPath == null) {
                stage = if (isEnhanced) Stage.Enhanced else Stage.Initial
                emitError((response as? CustomResult.Error)?.errorCode ?: 1400, EnhanceImageFactor(1))
                return@launch
            }
            currentImage = data.imageId
            val faces = data.faces.orEmpty().mapNotNull { face ->
                face.image?.let { image -> cache(image)?.let { Face(face.id, true, it) } }
            }
            moreFaces.value = (data.faceCount ?: 0) > faces.size
            val result = EnhancedResult(data.filteredImage?.let { cache(it) }, enhancedPath, data.modelCount ?: 3, faces)
            enhancedResults[model] = result
            isEnhanced = true
            stage = Stage.Enhanced
            if (model == selectedModel) show(result)
            eventChannel.send(ViewEvent.Loaded)
            if (faces.isEmpty()) eventChannel.send(ViewEvent.NoFacesDetected)
        }
    }

    private suspend fun show(result: EnhancedResult) {
        result.filteredPath?.let { _filteredImagePath.emit(it) }
        _enhanceImagePath.emit(result.enhancedPath)
        pendingOutput = result.enhancedPath
        pendingFaces = result.faces
        uiState.update { it.copy(faces = result.faces) }
        _additionalFaces.emit(FacesState(result.modelCount, result.faces))
    }

    /** Upscales the enhanced image by [factor]; [saveAfter] saves the result. */
    fun startUpscale(factor: Int, saveAfter: Boolean = false) {
        val imageId = currentImage ?: return
        viewModelScope.launch {
            isLoading.value = true
            eventChannel.send(ViewEvent.BlockingLoading)
            val response = callApi {
                call.upscaleImage(
                    MultipartBody.Part.createFormData("image_id", imageId),
                    MultipartBody.Part.createFormData("model", selectedModel.toString()),
                    MultipartBody.Part.createFormData("factor", factor.toString())
                )
            }
            isLoading.value = false
            eventChannel.send(ViewEvent.DismissLoading)
            // The blocking spinner is one of the screen's tracked dialogs: the base's Dismiss takes it down.
            errorEvents.send(DismissAllDialogs)
            val path = (response as? CustomResult.Success)?.data?.image?.takeIf { it.isNotEmpty() }?.let { cache(it) }
            if (path == null) {
                emitError((response as? CustomResult.Error)?.errorCode ?: 1400, EnhanceImageFactor(factor))
                return@launch
            }
            stage = Stage.Upscaled
            pendingOutput = path
            _enhanceImagePath.emit(path)
            if (saveAfter) saveImages()
        }
    }

    /** The premium download: the image upscaled 4x, saved. */
    fun downloadImage() {
        startUpscale(4, true)
    }

    /** Moves the guide to [step]; [replay] sends it again when already there. */
    fun updateStep(step: Int, replay: Boolean = false) {
        if (replay || uiState.value.step != step) uiState.update { it.copy(step = step) }
    }

    /** Saves the whole image, or the one face [saveOption] names, to the gallery. */
    fun saveImages() {
        val option = saveOption
        val path = if (option is SaveOption.SingleFace) {
            pendingFaces?.firstOrNull { it.id == option.faceId }?.imagePath
        } else pendingOutput
        path ?: return
        viewModelScope.launch {
            eventChannel.send(ViewEvent.SaveImage)
            savedImage = bitmapHandler.saveBitmap(bitmapHandler.loadBitmap(path), context.getString(R.string.app_name))
            isSaved = true
            eventChannel.send(ViewEvent.ImageSaved)
        }
    }

    private suspend fun cache(base64: String): String? =
        bitmapHandler.cacheBitmap(ImageDecoder.decode(base64, context))

    private fun uploadPart(file: File): MultipartBody.Part =
        MultipartBody.Part.createFormData("input_image", file.name, ProgressRequestBody(file) { updateUploadProgress(it) })

    /** Posts the upload's percent as the loading state, once per new value. */
    private fun updateUploadProgress(percent: Int) {
        if (percent == uploadProgress) return
        uploadProgress = percent
        val progress = Ref.IntRef()
        progress.element = percent
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = UpdateUploadProgressCoroutine(this, progress, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The image file as a request body that reports the percent written. */
    private class ProgressRequestBody(private val file: File, private val onProgress: (Int) -> Unit) : RequestBody() {
        override fun contentType(): MediaType? = MediaType.parse(if (file.name.endsWith(".png")) "image/png" else "image/jpeg")

        override fun contentLength(): Long = file.length()

        override fun writeTo(sink: BufferedSink) {
            val total = contentLength().coerceAtLeast(1)
            var sent = 0L
            val buffer = ByteArray(8192)
            file.inputStream().use { input ->
                while (true) {
                    val read = input.read(buffer)
                    if (read == -1) break
                    sink.write(buffer, 0, read)
                    sent += read
                    onProgress((sent * 100 / total).toInt())
                }
            }
        }
    }

    // dialog: the default-argument bridges the click listeners call statically (bit 2 of mask: saveAfter/replay default)
    companion object {
        @JvmStatic
        fun startUpscale(viewModel: EnhanceImageViewModel, factor: Int, saveAfter: Boolean, mask: Int) =
            viewModel.startUpscale(factor, if (mask and 2 != 0) false else saveAfter)

        @JvmStatic
        fun updateStep(viewModel: EnhanceImageViewModel, step: Int, replay: Boolean, mask: Int) =
            viewModel.updateStep(step, if (mask and 2 != 0) false else replay)
    }

    // enhance: the names the model buttons' handler reads these flows by.
    @JvmField val state = uiState
    @JvmField val loading = isLoading
}
