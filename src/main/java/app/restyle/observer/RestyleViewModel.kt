/*
 * Drives an image restyling screen: it loads the source image path and the list of styles, sends
 * restyle requests to the backend, caches each style's result on disk, and saves the chosen
 * result. All screen data lives in one RestyleUIState flow, which each coroutine changes by
 * copying the current state. loadInitialData should run before restyle, because it sets the first
 * interstitial threshold that restyle compares against its counter. After the first successful
 * restyle, the server's image id is sent instead of uploading the file again. The separate
 * interstitial flag is raised by restyle and cleared only by hideInterstitialAds.
 */
package app.restyle.observer

import android.content.Context
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import api.callApi
import events.EventSender
import state.ErrorInfo as UiEvent
import app.base.observer.BaseViewModel
import app.media.decode.ImageDecoder
import model.SavedImageData
import ixvelio.app.remove.R
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.MultipartBody
import ixvelio.app.remove.data.Effect
import ixvelio.app.remove.data.RestyleEffectsResponse
import ixvelio.app.remove.network.model.CustomResult
import ixvelio.app.remove.network.model.RestyleImageResponse
import ixvelio.app.remove.repository.SubscriptionRepository
import subscription.BitmapHandler
import subscription.RemoteConfigRepository

class RestyleViewModel
    (
    bitmapHandler: BitmapHandler,
    subscriptionRepository: SubscriptionRepository,
    context: Context,
    private val rest: EventSender
) : BaseViewModel(
    bitmapHandler,
    subscriptionRepository,
    context,
    rest
) {

    // Immutable snapshot of the screen; empty path strings mean no image is available yet.
    data class RestyleUIState(
        val originalImagePath: String = "",
        val restyledImagePath: String = "",
        val selectedStyle: String = "",
        val availableStyles: List<Effect> = emptyList(),
        val saveResult: SavedImageData? = null,
        val saved: Boolean = false,
        val isLoading: Boolean = false,
        val loadingMessageResId: Int? = null,
        val errorCode: Int? = null
    )

    // Passed to emitError to tie an error to its source: ErrorEvent for a failed style list,
    // Restyle for a failed restyle, carrying that style's id.
    sealed class RestyleEvent : UiEvent {
        object ErrorEvent : RestyleEvent()
        data class Restyle(val styleName: String) : RestyleEvent()
    }

    val uiState = MutableStateFlow(RestyleUIState())
    val uiStateFlow: StateFlow<RestyleUIState> = uiState.asStateFlow()

    // Server-side id of the uploaded image, taken from each successful restyle response; while it
    // is null or empty, the next restyle uploads the image file itself.
    private var imageId: String? = null

    private val interstitialVisible = MutableStateFlow(false)
    val interstitialVisibleFlow: StateFlow<Boolean> = interstitialVisible.asStateFlow()

    // Counts only uncached restyles, since cached styles return before reaching the counter.
    private var restyleCount = 0
    // The value of restyleCount at which the next interstitial is shown. It is -1 when there is no
    // config, and restyleCount starts at zero and only grows, so -1 never matches.
    private var nextInterstitialAt: Int = 0

    // Maps style id to its cached result path, so choosing a style again skips the network call
    // and the ad counter; a failed cache write is stored as an empty string.
    private val restyledImages = mutableMapOf<String, String>()

    fun loadInitialData() {
        val bundle = Bundle()
        Firebase.analytics.logEvent(
            "EDITOR_LOAD_IMAGE", bundle
        )

        // The path is read on the IO dispatcher in its own coroutine, so this update and the
        // style-list update can land in either order.
        viewModelScope.launch(Dispatchers.IO) {
            uiState.update { state ->
                state.copy(
                    originalImagePath = bitmapHandler.getImagePath()
                )
            }
        }
        viewModelScope.launch {
            uiState.update { state ->
                state.copy(
                    isLoading = true
                )
            }
            val response = callApi({ rest.getEffects() })
            if (response is CustomResult.Success<*>) {
                val data = response.data as RestyleEffectsResponse
                uiState.update { state ->
                    state.copy(
                        availableStyles = data.styles ?: emptyList(),
                        isLoading = false
                    )
                }
            } else if (response is CustomResult.Error) {
                // The loading flag is cleared before the error is emitted, so the UI does not stay
                // in the loading state behind the error.
                uiState.update { it.copy(isLoading = false) }
                emitError(response.errorCode, RestyleEvent.ErrorEvent)
            }
        }

        val interstitialAdsConfigs =
            RemoteConfigRepository.interstitialAdsConfig
        // Read once here; restyle later adds afterRestyleTimes to this value each time an ad is
        // shown.
        nextInterstitialAt = interstitialAdsConfigs?.atFirstRestyleTime ?: -1
    }

    fun restyle(styleId: String) {
        viewModelScope.launch {
            // Check if the style has already been restyled
            if (restyledImages.containsKey(styleId)) {
                // Load the cached restyled image path into UI state
                uiState.update { state ->
                    state.copy(
                        restyledImagePath = restyledImages[styleId] ?: "",
                        selectedStyle = styleId,
                        saved = false
                    )
                }
            } else {
                // Example: with atFirstRestyleTime 2 and afterRestyleTimes 3, ads show when the
                // count is 2, 5 and 8, which are the third, sixth and ninth uncached restyles. The
                // check runs before the increment.
                if (restyleCount == nextInterstitialAt) {
                    val interstitialAdsConfigs = RemoteConfigRepository
                        .interstitialAdsConfig

                    val afterRestyleTimes = interstitialAdsConfigs?.afterRestyleTimes
                        ?: -1
                    nextInterstitialAt += afterRestyleTimes
                    interstitialVisible.emit(true)
                }
                restyleCount += 1
                uiState.update { state ->
                    state.copy(
                        selectedStyle = styleId,
                        saved = false,
                        isLoading = true,
                        loadingMessageResId = ixvelio.app.remove.R.string.popup_loading_restyle,
                        errorCode = null
                    )
                }
                // The image is sent in one of two ways: as the file under "input_image" when no
                // image id is known yet, or otherwise as the "image_id" form field. style_id is
                // always sent.
                val response = callApi({
                    val multipartBody =
                        if (imageId.isNullOrEmpty()) {
                            androidx.navigation.c_2.l(
                                bitmapHandler.getImageFile(),
                                "input_image"
                            )
                        } else null
                    rest.restyleImage(
                        multipartBody,
                        if (!imageId.isNullOrEmpty()) {
                            MultipartBody.Part.createFormData("image_id", imageId ?: "")
                        } else null,
                        MultipartBody.Part.createFormData("style_id", styleId)
                    )
                })
                if (response is CustomResult.Success<*>) {
                    val data = response.data as RestyleImageResponse
                    // The id is stored before the output is checked, so later requests reuse it
                    // even when this output was empty.
                    imageId = data.imageId
                    val imageResponse = data.outputImage

                    if (imageResponse.isNullOrEmpty()) {
                        // An empty output is reported as an error with the fixed code 1400 and the
                        // style id, and nothing is cached for the style.
                        emitError(1400, RestyleEvent.Restyle(styleId))
                    } else {
                        val imageBitmap =
                            ImageDecoder.decode(imageResponse, context)
                        val imagePath = bitmapHandler.cacheBitmap(imageBitmap)
                        // Only the cached file path is kept, so the bitmap is recycled right after
                        // it is written.
                        imageBitmap.recycle()
                        restyledImages[styleId] = imagePath ?: ""
                        uiState.update { state ->
                            state.copy(
                                restyledImagePath = imagePath ?: "",
                                isLoading = false,
                                errorCode = null
                            )
                        }
                    }
                } else if (response is CustomResult.Error) {
                    uiState.update { state ->
                        state.copy(
                            isLoading = false
                        )
                    }
                    emitError(response.errorCode, RestyleEvent.Restyle(styleId))
                }
            }
        }
    }

    fun saveImage() {
        viewModelScope.launch {
            // Saves whatever restyled path is current; if no restyle has succeeded yet, this path
            // is empty.
            val bitmap = bitmapHandler
                .loadBitmap(uiStateFlow.value.restyledImagePath)
            val appName = context.getString(R.string.app_name)
            val savedImageData = bitmapHandler.saveBitmap(
                bitmap, appName
            )
            uiState.update { state ->
                state.copy(
                    saveResult = savedImageData,
                    saved = true
                )
            }
        }
    }

    // Clears the flag that restyle raises; this is the only place it is reset.
    fun hideInterstitialAds() {
        viewModelScope.launch {
            interstitialVisible.emit(false)
        }
    }
}
