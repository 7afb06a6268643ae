/*
 * Runs the photo editor screen. It loads a scaled preview, asks the backend to scan for objects
 * and to erase the chosen ones, keeps each erase response on an undo stack and saves the result to
 * the gallery. Work runs in viewModelScope on the IO dispatcher and reports through flows:
 * screenState carries one-off screen events, and detectedObjects, removedIdsState, bitmap and
 * hasEdit carry the current data. sessionId and imageId start empty, and the first successful scan
 * or erase fills them. Later requests send sessionId instead of the preview image. Saving uses the
 * preview-sized edit, a server render of the large image, or a local composition of the original
 * file, the latest mask and the edited preview; loadInitialBitmap has to finish before any of
 * these.
 */
package app.editor.actions

import action.ViewModelAction
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Bundle
import android.util.Base64

import androidx.lifecycle.i0_2
import androidx.lifecycle.viewModelScope

import api.ApiClient
import api.callApi as safeApiCall

import app.base.observer.BaseViewModel

import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.karumi.dexter.R

import subscription.BitmapHandler
import subscription.RemoteConfigRepository

import image.toBitmap

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.Locale
import java.util.Stack

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import logging.Logger

import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.DetectObjectModel
import ixvelio.app.remove.network.model.EraseObjectModel
import ixvelio.app.remove.network.model.EraseObjectResponseV5
import ixvelio.app.remove.network.model.MaskObject
import ixvelio.app.remove.network.model.SaveLargeImageModel
import ixvelio.app.remove.network.model.SaveLargeImageResponse
import ixvelio.app.remove.network.model.ScanObjectModel
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.repository.SubscriptionRepository

import state.EditorScreenState

import task.SaveImageTask

import utils.isInternetConnected
import utils.toSafe

/**
 * Tags passed to bitmapHandler.toBase and bitmapToBase when an erase request carries the previous
 * edit's mask and the brush drawing.
 */
private const val TYPE_MASK = "mask_base"
private const val TYPE_BRUSH_MASK = "mask_brush"


class EditPhotoViewModel(
    override var bitmapHandler: BitmapHandler,
    override var subscriptionRepository: SubscriptionRepository,
    context: Context,
    call: ApiClient
) : BaseViewModel(bitmapHandler, subscriptionRepository, context, call) {

    /**
     * Passed to Logger.tag before every log line, because each Logger.log call is preceded by its
     * own tag call.
     */
    val tag = "EditPhotoViewModel"

    /**
     * An empty value means no server session yet, so scan and erase send the original preview
     * image instead. Every successful scan and erase overwrites it, and resetEditing empties it.
     */
    var sessionId: String = ""

    /**
     * Set from the first scan's session id only while it is still empty, then replaced by each
     * erase's editedImage.imageId. It goes out with the analytics events.
     */
    var imageId: String = ""
        private set

    /**
     * Accumulates the selectedIds of every successful erase. An id can appear more than once, but
     * it is always emitted as a set.
     */
    var removedIds: MutableList<String> = ArrayList()

    /**
     * Each successful erase response is pushed here. The top entry is the latest edit: its mask
     * becomes the next erase's maskBase, and the save paths read its image and mask.
     */
    private val undoBitmaps = Stack<EraseObjectResponseV5>()
    private val redoBitmaps = Stack<EraseObjectResponseV5>()
    /**
     * True only after at least one erase and while no save has completed since the last erase,
     * because erase resets saveCompleted and every successful save path sets it.
     */
    val canSave get() = undoBitmaps.isNotEmpty() && !saveCompleted
    val hasEdits get() = undoBitmaps.isNotEmpty()

    /**
     * Has no replay or buffer, so a state emitted while nothing collects is dropped, and emit
     * waits for the collectors that are active.
     */
    private val _screenStateFlow = MutableSharedFlow<EditorScreenState>()
    val screenState = _screenStateFlow.asSharedFlow()

    /**
     * Null until the first successful scan and again after resetEditing; an empty list means a
     * scan found nothing.
     */
    private val _detectedObjects =
        MutableStateFlow<List<DetectObjectModel>?>(null)
    val detectedObjects: StateFlow<List<DetectObjectModel>?> =
        _detectedObjects

    private val _removedIdsState = MutableSharedFlow<Set<String>>()
    val removedIdsState = _removedIdsState.asSharedFlow()

    /**
     * Holds the preview after loading, then each erase's decoded edited image, and the preview
     * again after resetEditing. saveImageFromLocal and uploadLargeImage read its current value.
     */
    private val _bitmap = MutableStateFlow<Bitmap?>(null)
    val bitmap: StateFlow<Bitmap?> = _bitmap.asStateFlow()

    /**
     * Turns true on the first successful erase and false only in resetEditing.
     */
    private val _hasEdit = MutableStateFlow(false)
    val hasEdit: StateFlow<Boolean> = _hasEdit.asStateFlow()

    /**
     * Assigned inside loadInitialBitmap's coroutine, so reading it before that coroutine reaches
     * the assignment throws UninitializedPropertyAccessException.
     */
    lateinit var imageQualities: List<ImageQuality>

    /**
     * Holds what bitmapHandler.startSaveImage returned. The save paths treat null as failure and
     * report code 1400.
     */
    var pendingTask: SaveImageTask? = null

    var job: Job? = null

    var saveCompleted = false

    /**
     * The setter logs its analytics event only on a false-to-true change. Setting true again logs
     * nothing; setting it back to false lets the event fire once more.
     */
    var imageProcessed = false
        set(value) {
            if (!field && value) {
                val bundle = Bundle()
                bundle.putString("session_id", sessionId)
                Firebase.analytics.logEvent("FIRST_TIME_PROCESSED_IMAGE", bundle)
            }
            field = value
        }

    /**
     * Same one-time logging as imageProcessed, for the first save click.
     */
    var clickedSave = false
        set(value) {
            if (!field && value) {
                val bundle = Bundle()
                bundle.putString("session_id", sessionId)
                Firebase.analytics.logEvent("FIRST_TIME_CLICK_SAVE", bundle)
            }
            field = value
        }

    /**
     * Same one-time logging as imageProcessed, for the first completed save.
     */
    var savedSuccessfully = false
        set(value) {
            if (!field && value) {
                val bundle = Bundle()
                bundle.putString("session_id", sessionId)
                Firebase.analytics.logEvent("FIRST_TIME_SAVED_SUCCESSFULLY", bundle)
            }
            field = value
        }

    /**
     * The scaled preview from loadInitialBitmap, used as the unedited image for saving and for
     * resetEditing.
     */
    private var previewBitmap: Bitmap? = null
    /**
     * The last bitmap handed to startSaveImage by any save path.
     */
    private var resultBitmap: Bitmap? = null
    /**
     * Longer side of the original image, 0 until loadInitialBitmap has read the dimensions.
     */
    private var maxImageSize = 0
    /**
     * Set after an upload succeeds, so later uploads leave originalImageFile out of the request;
     * resetEditing clears it.
     */
    private var largeImageSaved = false
    @JvmField var scanned = false

    /**
     * Logs the state's name, then suspends on emit until the current collectors have received it.
     */
    suspend fun emitScreenState(state: EditorScreenState) {
        Logger.tag(tag)
        Logger.log("emitScreenState state ${state.name}")
        _screenStateFlow.emit(state)
    }

    /**
     * Logs the load event at once, then loads the preview and the original's dimensions on IO
     * before publishing the bitmap.
     */
    fun loadInitialBitmap() {
        Firebase.analytics.logEvent("EDITOR_LOAD_IMAGE", Bundle())
        viewModelScope.launch(Dispatchers.IO) {
            previewBitmap = bitmapHandler.getScaledBitmap(bitmapHandler.previewImagePath)
            val (width, height) = bitmapHandler.originalImageDimension()
            maxImageSize = max(width, height)

            // Offer only the qualities the original image is large enough for
            imageQualities = mutableListOf(ImageQuality.NORMAL).apply {
                addAll(
                    when {
                        // The comparisons are strict, so a longer side above BEST.minSize yields
                        // [NORMAL, HIGH, BEST], one above only HIGH.minSize yields [NORMAL, HIGH],
                        // and one equal to HIGH.minSize yields just [NORMAL].
                        maxImageSize > ImageQuality.BEST.minSize -> listOf(
                            ImageQuality.HIGH,
                            ImageQuality.BEST
                        )

                        maxImageSize > ImageQuality.HIGH.minSize -> listOf(ImageQuality.HIGH)
                        else -> {
                            emptyList()
                        }
                    }
                )
            }
            // Emitted after imageQualities is assigned in the same coroutine, so a collector that
            // reacts to the bitmap can read the qualities.
            _bitmap.emit(previewBitmap)
        }
    }

    fun startAIScan() {
        // Taken before launching, so the logged duration includes the time spent waiting for
        // dispatch.
        val start = System.currentTimeMillis().toDouble()
        viewModelScope.launch(Dispatchers.IO) {
                // When offline it emits InternetError and makes no request.
                if (!context.isInternetConnected) {
                    emitScreenState(EditorScreenState.InternetError)
                    return@launch
                }

                val detectObjectModel =
                    ScanObjectModel()

                // A request carries either the preview image or the session id, never both.
                if (sessionId.isEmpty()) {
                    detectObjectModel.originalPreviewImage =
                        bitmapHandler.originalPreviewImage
                } else {
                    detectObjectModel.sessionId = sessionId
                }

                when (val result = safeApiCall {
                    call.scanObjects(
                        language = Locale.getDefault().language,
                        sessionId = detectObjectModel.sessionId,
                        originalPreviewImage = detectObjectModel.originalPreviewImage
                    )
                }) {
                    is CustomResult.Success -> {
                        scanned = true
                        if (!imageProcessed) {
                            imageProcessed = true
                        }
                        // The server's session id replaces the local one on every successful scan.
                        sessionId = result.data.sessionId
                        if (imageId.isEmpty()) {
                            imageId = sessionId
                        }
                        // Objects are sorted by box area in ascending order, so the smallest boxes
                        // come first.
                        val objects = result.data.objects.sortedWith(BoxAreaComparator())
                        // Each object gets a JPEG thumbnail cropped from previewBitmap. The box is
                        // read as left, top, right, bottom in preview pixels; for example (10, 20,
                        // 110, 70) crops a 100×50 region starting at x 10, y 20. Nothing is
                        // cropped while previewBitmap is null.
                        objects.forEach { obj ->
                            val preview = previewBitmap
                            if (preview != null) {
                                val roi = RectF(obj.box[0], obj.box[1], obj.box[2], obj.box[3])
                                val cropped = Bitmap.createBitmap(
                                    preview,
                                    roi.left.toInt(),
                                    roi.top.toInt(),
                                    roi.width().toInt(),
                                    roi.height().toInt()
                                )

                                val baos = ByteArrayOutputStream()
                                cropped?.compress(Bitmap.CompressFormat.JPEG, 100, baos)
                                // The thumbnail overwrites whatever maskImageBase64 the server
                                // sent.
                                obj.maskImageBase64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
                            }
                        }
                        // The objects are published before the screen state, so the DetectedObject
                        // or NoObjectDetected handler already sees them.
                        _detectedObjects.emit(objects)
                        if (objects.isEmpty()) {
                            emitScreenState(EditorScreenState.NoObjectDetected)
                        } else {
                            emitScreenState(EditorScreenState.DetectedObject)
                        }

                        // start is a Double, so the division keeps fractions: 2340 ms gives "2.3",
                        // written with the default locale's decimal separator.
                        val duration = "%.1f".format((System.currentTimeMillis() - start) / 1000)
                        val bundle = Bundle()
                        bundle.putString("session_id", sessionId)
                        bundle.putString("duration", duration)
                        Firebase.analytics.logEvent("EDITOR_SCAN_OBJECTS", bundle)
                    }

                    is CustomResult.Error -> {
                        // Failures go to handleError tagged ScanError, so the handler can tell
                        // them from erase and save failures.
                        handleError(result.errorCode, EditorAction.ScanError)
                    }
                }

        }
    }

    /**
     * Erases the detected objects whose maskId is in selectedIds, the brushed area in bitmap, or
     * both. selectedObjects only feeds analytics, and a null bitmap is logged as AutoAI mode.
     */
    fun erase(
        selectedIds: List<String>,
        selectedObjects: List<String>,
        bitmap: Bitmap?
    ) {
        Logger.tag(tag)
        Logger.log("erase $selectedIds $selectedObjects $bitmap")
        val bundle = Bundle()
        bundle.putString("session_id", sessionId)
        bundle.putString("image_id", imageId)
        bundle.putString("mode", if (bitmap != null) "Brush" else "AutoAI")
        // The object types are joined with commas and cut to 100 characters.
        bundle.putString("removed_object_types", selectedObjects.joinToString(",").take(100))
        Firebase.analytics.logEvent("EDITOR_CLICK_REMOVE", bundle)
        viewModelScope.launch(Dispatchers.IO) {
                // Offline is reported to handleError as code 1600, whereas the scan emits
                // InternetError instead.
                if (!context.isInternetConnected) {
                    handleError(1600, EditorAction.EraseError)
                    return@launch
                }

                // The latest edit, if any; its mask makes the new erase build on the previous
                // result.
                val previousMaskBitmap: EraseObjectResponseV5? =
                    if (undoBitmaps.isNotEmpty()) undoBitmaps.peek() else null
                val eraseObjectRequest =
                    EraseObjectModel().apply {
                        // sessionId is always sent, even when empty, and the preview image is
                        // added only in that case.
                        sessionId = this@EditPhotoViewModel.sessionId
                        if (this@EditPhotoViewModel.sessionId.isEmpty()) {
                            originalPreviewImage =
                                bitmapHandler.originalPreviewImage
                        }

                        if (previousMaskBitmap?.editedImage?.mask != null) {
                            maskBase = bitmapHandler.toBase(
                                previousMaskBitmap.editedImage?.mask ?: "", TYPE_MASK
                            )
                        }
                        if (bitmap != null) {
                            maskBrush = bitmapHandler.bitmapToBase(bitmap, TYPE_BRUSH_MASK, Bitmap.CompressFormat.PNG)
                        }
                        // Ids missing from detectedObjects are dropped, and box coordinates are
                        // truncated to Int, so 10.9 becomes 10.
                        if (selectedIds.isNotEmpty()) {
                            val detectedObjValue = _detectedObjects.value
                            val boxes = (detectedObjValue ?: emptyList()).filter {
                                selectedIds.contains(it.maskId)
                            }.map {
                                MaskObject(box = it.box.toList().map { value -> value.toInt() }, mask = it.mask)
                            }

                            maskObjects = boxes
                        }
                    }


                when (val result = safeApiCall {
                    call.eraseObjects(
                        sessionId = eraseObjectRequest.sessionId,
                        originalImage = eraseObjectRequest.originalPreviewImage,
                        maskBase = eraseObjectRequest.maskBase,
                        maskBrush = eraseObjectRequest.maskBrush,
                        maskObjects = eraseObjectRequest.maskObjects
                    )
                }) {
                    is CustomResult.Success -> {
                        if (!imageProcessed) {
                            imageProcessed = true
                        }
                        val value = result.data
                        // A response without a session id empties sessionId, so the next request
                        // starts over from the preview image.
                        sessionId = value.sessionId ?: ""
                        imageId = value.editedImage?.imageId ?: ""

                        val editedImage = value.editedImage
                        if (editedImage != null) {
                            // A decode that returns null emits null to the bitmap flow.
                            val bm = editedImage.image?.toBitmap(context)
                            _bitmap.emit(bm)
                        }
                        val erasedObjIds =
                            selectedIds

                        if (value.editedImage?.imageId != null) {
                            imageId = value.editedImage?.imageId ?: ""
                        }
                        // The response records the ids it removed before it goes on the undo
                        // stack.
                        value.deletedIds.addAll(erasedObjIds)
                        undoBitmaps.push(value)
                        _hasEdit.value = true

                        Logger.tag(tag)
                        Logger.log("updateEraseRespond done")
                        Logger.tag(tag)
                        Logger.log("removeIds $removedIds $erasedObjIds")
                        removedIds.addAll(erasedObjIds)
                        Logger.tag(tag)
                        Logger.log("removeIds emit ${removedIds.toSet()}")
                        // Emits every id removed so far, not only this erase's ids.
                        _removedIdsState.emit(removedIds.toSet())
                        emitScreenState(EditorScreenState.DeleteObjectSuccess)
                        // AdsService.mTimesDoRemove counts successful erases and is read below to
                        // decide on an interstitial.
                        AdsService.mTimesDoRemove++

                        saveCompleted = false
                        // A new edit marks the image unsaved and empties the redo stack.
                        redoBitmaps.clear()
                        // Show an interstitial ad right after the configured number of removals
                        if (AdsService.mTimesDoRemove == (RemoteConfigRepository.interstitialAdsConfig
                                ?.afterRemoveTimes
                                ?: Int.MAX_VALUE) + 1
                            && RemoteConfigRepository.interstitialAdsConfig?.enable.toSafe()
                        ) {
                            // Waits 500 ms before asking the screen to show the ad.
                            delay(500)
                            emitScreenState(EditorScreenState.ShowInterstitialAds)
                        }
                    }

                    is CustomResult.Error -> {
                        handleError(result.errorCode, EditorAction.EraseError)
                    }
                }

                Logger.tag(tag)
                Logger.log("Erase done")
        }
    }

    /**
     * Saves at preview size: the top edit's image, or previewBitmap when nothing has been erased.
     */
    fun saveImageToGallery() {
        val bundle = Bundle()
        bundle.putString("session_id", sessionId)
        bundle.putString("image_id", imageId)
        Firebase.analytics.logEvent("EDITOR_CLICK_SAVE", bundle)
        viewModelScope.launch(Dispatchers.IO) {
            emitScreenState(EditorScreenState.SavingImage)
            val resuleImage: Bitmap? = if (undoBitmaps.isEmpty()) {
                previewBitmap
            } else {
                undoBitmaps.peek().editedImage?.image?.toBitmap(context)
            }
            resultBitmap = resuleImage
            val image = resultBitmap
            if (image != null) {
                pendingTask =
                    bitmapHandler.startSaveImage(image, context.getString(R.string.app_name))
            }
            // When pendingTask is null, handleError gets code 1400 with NORMAL quality and the
            // method stops before HideSavingImage and SaveDone.
            if (pendingTask == null) {
                handleError(1400, EditorAction.SaveImage(ImageQuality.NORMAL))
                return@launch
            }
            saveCompleted = true
            emitScreenState(EditorScreenState.HideSavingImage)
            emitScreenState(EditorScreenState.SaveDone)

            if (savedSuccessfully.not()) {
                savedSuccessfully = true
            }
        }
    }

    /**
     * Builds the upload from the current bitmap as a JPEG preview and the latest mask. The
     * original is included only until an upload has succeeded: for HIGH it is scaled to
     * quality.maxSize and re-encoded as JPEG at 90, and for other qualities the file itself is
     * sent. A returned large image is saved; a failed call or an undecodable image falls back to
     * saveImageFromLocal.
     */
    private suspend fun uploadLargeImage(quality: ImageQuality) {

        val saveRequest =
            SaveLargeImageModel().apply {
                previewImageFile = bitmapHandler.bitmapToBase(
                    _bitmap.value!!,
                    "preview_image_to_save",
                    Bitmap.CompressFormat.JPEG
                )

                if (largeImageSaved.not()) {
                    if (quality == ImageQuality.HIGH) {
                        val roughBitmap =
                            bitmapHandler.getScaledBitmap(bitmapHandler.originalImagePath)
                        val bitmapTarget = bitmapHandler.getBitmapFitSize(roughBitmap, quality.maxSize)

                        val baos = ByteArrayOutputStream()
                        bitmapTarget?.compress(Bitmap.CompressFormat.JPEG, 90, baos)

                        originalImageFile = bitmapHandler.toBase(
                            Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT),
                            "HIGH_QUALITY_IMAGE"
                        )
                    } else {
                        originalImageFile =
                            File(bitmapHandler.originalImagePath)
                    }

                }

                val previousMaskBitmap =
                    if (undoBitmaps.isNotEmpty()) undoBitmaps.peek() else null

                if (previousMaskBitmap?.editedImage?.mask != null) {
                    previewMask = bitmapHandler.toBase(
                        previousMaskBitmap.editedImage?.mask ?: "", "preview_mask_to_save"
                    )
                }

                sessionId = this@EditPhotoViewModel.sessionId
            }

        // SaveImageResultContinuation, built with this view model and the request, serves as the
        // suspend block that safeApiCall runs.
        when (val result = safeApiCall(SaveImageResultContinuation(this@EditPhotoViewModel, saveRequest, null) as suspend () -> SaveLargeImageResponse)) {
            is CustomResult.Success -> {
                // Set before decoding, so later uploads omit the original even if this attempt
                // falls back to local saving.
                largeImageSaved = true
                val bitmap = result.data.largeImageToSave?.toBitmap(context)
                if (bitmap == null) {
                    saveImageFromLocal(quality)
                    return
                }
                resultBitmap = bitmap
                pendingTask =
                    bitmapHandler.startSaveImage(bitmap, context.getString(R.string.app_name))

                // When pendingTask is null, the error is reported, but the lines below still emit
                // HideSavingImage and SaveDone and set saveCompleted.
                if (pendingTask == null) {
                    handleError(
                        1400,
                        EditorAction.SaveImage(quality)
                    )
                }

                emitScreenState(EditorScreenState.HideSavingImage)
                emitScreenState(EditorScreenState.SaveDone)
                saveCompleted = true

                if (savedSuccessfully.not()) {
                    savedSuccessfully = true
                }
                return
            }

            is CustomResult.Error -> {
                saveImageFromLocal(quality)
            }
        }

    }

    /**
     * Composes the saved image from the edited preview, the latest mask and the original file.
     */
    suspend fun saveImageFromLocal(quality: ImageQuality) {

        val previousMaskBitmap =
            if (undoBitmaps.isNotEmpty()) undoBitmaps.peek() else null

        // HIGH caps the longer side at quality.maxSize; every other quality uses Int.MAX_VALUE,
        // which keeps the original resolution.
        val targetSize = when (quality) {
            ImageQuality.HIGH -> quality.maxSize
            else -> Int.MAX_VALUE
        }

        val (originalWidth, originalHeight) = bitmapHandler.originalImageDimension()
        // Landscape example: 4000×3000 gives a ratio of 1.333, width min(4000, target) and height
        // width/ratio, so 4000×3000 at full size. A square or portrait image goes to the else
        // branch: 3000×4000 with ratio 0.75 gives height 4000 and width 3000.
        val ratio = originalWidth / originalHeight.toFloat()

        val newWidth: Int
        val newHeight: Int
        if (ratio > 1) {
            newWidth = min(originalWidth, targetSize)
            newHeight = (newWidth / ratio).toInt()
        } else {
            newHeight = min(originalHeight, targetSize)
            newWidth = (newHeight * ratio).toInt()
        }

        // The original, fitted to the same target size, supplies the pixels outside the mask.
        val roundBitmap = bitmapHandler.getBitmapFitSize(
            bitmapHandler.getScaledBitmap(bitmapHandler.originalImagePath),
            targetSize
        )
        // Canvas needs a mutable bitmap, hence the ARGB_8888 copy. The method returns early,
        // emitting nothing, when the bitmap flow is null.
        val wrapBitmap: Bitmap = _bitmap.value?.copy(
            Bitmap.Config.ARGB_8888,
            true
        )
            ?: return
        val scaledBitmap = Bitmap.createScaledBitmap(wrapBitmap, newWidth, newHeight, true)

        val canvas = Canvas(scaledBitmap)

        // Keep the edited pixels inside the mask and fill the rest from the original image
        val erasePaint = Paint().apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }

        // The latest edit's mask is decoded and stretched to the output size. The !! throws when
        // there is no edit or the mask does not decode, so this path needs at least one successful
        // erase.
        val maskBitmap =
            Bitmap.createScaledBitmap(
                (previousMaskBitmap?.editedImage?.mask ?: "").toBitmap(context)!!,
                newWidth,
                newHeight,
                true
            )
        // DST_IN keeps the edited pixels only where the mask has alpha, scaled by that alpha.
        canvas.drawBitmap(maskBitmap, 0f, 0f, erasePaint)
        // DST_OVER draws the original only underneath, filling the areas that DST_IN left
        // transparent.
        erasePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OVER)
        canvas.drawBitmap(roundBitmap!!, 0f, 0f, erasePaint)

        resultBitmap = scaledBitmap
        pendingTask =
            bitmapHandler.startSaveImage(scaledBitmap, context.getString(R.string.app_name))

        if (pendingTask == null) {
            handleError(1400, EditorAction.SaveImage(quality))
        }

        emitScreenState(EditorScreenState.HideSavingImage)

        emitScreenState(EditorScreenState.SaveDone)
        saveCompleted = true
        if (savedSuccessfully.not()) {
            savedSuccessfully = true
        }
    }

    /**
     * Logs the same EDITOR_CLICK_SAVE event as saveImageToGallery. A remote config flag decides
     * between local composition and the upload.
     */
    fun saveLargeImageToGallery(quality: ImageQuality, withDelay: Boolean = false) {
        val bundle = Bundle()
        bundle.putString("session_id", sessionId)
        bundle.putString("image_id", imageId)
        Firebase.analytics.logEvent("EDITOR_CLICK_SAVE", bundle)
        viewModelScope.launch(Dispatchers.IO) {
            // The optional 100 ms wait comes before SavingImage is emitted.
            if (withDelay) {
                delay(100)
            }
            emitScreenState(EditorScreenState.SavingImage)
            if (RemoteConfigRepository.removeObjectConfig.saveImageLocalEnable) {
                saveImageFromLocal(quality)
            } else {
                // Hands this coroutine's continuation to the companion's uploadLargeImage. Its
                // return value either finishes the call at once or suspends until that
                // continuation is resumed.
                suspendCoroutineUninterceptedOrReturn { uploadLargeImage(this@EditPhotoViewModel, quality, it) }
            }
        }

    }

    /**
     * Reverts every edit after the screen emptied its views: the preview shows again and the next
     * scan or erase starts a new session with the preview image.
     */
    fun resetEditing() {
        // Both stacks are emptied, so hasEdits and canSave turn false.
        undoBitmaps.clear()
        redoBitmaps.clear()
        removedIds.clear()
        sessionId = ""
        imageId = ""
        scanned = false
        saveCompleted = false
        largeImageSaved = false
        _detectedObjects.value = null
        _hasEdit.value = false
        // Shows the preview again; this is null if loadInitialBitmap has not finished.
        _bitmap.value = previewBitmap
    }

    // editor: the names the Java continuation classes use.
    /** The backend as SaveImageResultContinuation reaches it. */
    @JvmField
    val apiClient = LargeImageClient(call)

    /** The large-image upload with its parts in the order SaveImageResultContinuation passes them. */
    class LargeImageClient(private val call: ApiClient) {
        /** Blocks the calling (IO) thread until the server answers. */
        fun saveLargeImage(sessionId: String?, originalImage: File?, previewImage: File?, maskBase: File?) =
            runBlocking { call.uploadLargeImage(maskBase, previewImage, originalImage, sessionId) }
    }

    companion object {
        /**
         * uploadLargeImage in the form SaveImageFromServerContinuation re-enters. A first call
         * starts the upload with a new SaveImageFromServerContinuation as its state; when the upload
         * ends, that state re-enters here (sign bit on resumeLabel, no quality) and the outcome goes
         * on to [continuation]'s owner.
         */
        @JvmStatic
        fun uploadLargeImage(viewModel: EditPhotoViewModel, quality: ImageQuality?, continuation: Continuation<Unit>): Any? {
            // A re-entry is recognized by the sign bit of resumeLabel. The stored result then goes
            // to i0_2.g, and Unit is returned as the finished value.
            if (continuation is SaveImageFromServerContinuation && continuation.resumeLabel and Int.MIN_VALUE != 0) {
                i0_2.g(continuation.result)
                return Unit
            }
            @Suppress("UNCHECKED_CAST")
            val state = SaveImageFromServerContinuation(viewModel, continuation as Continuation<Any?>)
            state.savedInput = quality
            // Starts the private uploadLargeImage with state as its completion and returns
            // COROUTINE_SUSPENDED if it suspends, otherwise its result. quality!! throws if a
            // first call passes null.
            return suspend { viewModel.uploadLargeImage(quality!!) }.startCoroutineUninterceptedOrReturn(state)
        }
    }

    /**
     * Passed to handleError so scan, erase and save failures can be told apart. SaveImage carries
     * the quality being saved.
     */
    sealed class EditorAction : ViewModelAction {
        object ScanError : EditorAction()
        object EraseError : EditorAction()
        data class SaveImage(val quality: ImageQuality) : EditorAction()
    }
}

/**
 * Orders objects by box area, read as (right − left) × (bottom − top), in ascending order. For
 * example, box (0, 0, 10, 20) with area 200 sorts before (0, 0, 30, 30) with area 900; equal areas
 * compare as 0.
 */
private class BoxAreaComparator : Comparator<DetectObjectModel> {
    override fun compare(o1: DetectObjectModel, o2: DetectObjectModel): Int {
        val a1 = (o1.box[2] - o1.box[0]) * (o1.box[3] - o1.box[1])
        val a2 = (o2.box[2] - o2.box[0]) * (o2.box[3] - o2.box[1])
        return compareValues(a1, a2)
    }

}
