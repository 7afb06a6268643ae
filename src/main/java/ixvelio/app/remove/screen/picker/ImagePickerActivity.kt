/*
 * Lets the user choose a photo from device albums, the camera or sample cells for one feature,
 * chosen by the "FEATURE" extra, and then either returns it to the caller or hands it to the
 * matching editor flow. onCreate builds the view binding and wires two Epoxy controllers, one for
 * the three-column gallery grid and one for the album list. It then calls setupLoader, whose album
 * collector feeds the first album into startLoadImages, which pushes paged images into the gallery
 * controller. A tap arrives at onImagePicked, which may show an enhance dialog or an interstitial
 * ad before finishWithImage sends the URI on. The closeUnless callbacks open editor screens
 * through the shared editorLauncher and pass isSampleImage along. The binding exists only between
 * onCreate and onDestroy, so every binding!! call assumes the activity is in that window.
 */
package ixvelio.app.remove.screen.picker

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBindings
import anime.AnimeQualityDialog
import app.base.observer.BaseActivity
import camera.CameraResultHandler
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.karumi.dexter.Dexter
import databinding.ImagePickerBinding
import databinding.NativeAdBinding
import dialog.LoadingDialogFragment
import app.dialog.EnhanceModeSelectDialog
import guideline.ClosableBottomSheet
import helper.isEnhanceTipsShown
import imagepicker.GalleryPermissionListener
import imagepicker.GalleryResultHandler
import imagepicker.ImagePickerViewModel
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logging
import mj.Album
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.enhance.ActivityResultHandler
import ixvelio.app.remove.R
import ixvelio.app.remove.IxveLioApplication
import ixvelio.app.remove.repository.AdsService
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity
import ixvelio.app.remove.screen.editor.EditPhotoActivity
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import subscription.RemoteConfigRepository
import util.getUriForFile
import util.orTrue

class ImagePickerActivity : BaseActivity(), ImagePickerController.ImagePickerListener, AlbumPickerController.AlbumListener {
    /**
     * Resolved lazily through Koin and exposed through both the viewModel override and
     * getViewModel.
     */
    val viewModelLazy by viewModel<ImagePickerViewModel>()

    /**
     * Read from the intent once, on first access; a missing extra means "REMOVAL". The routing
     * code below compares it with "ENHANCE", "ANIME" and "REMOVAL".
     */
    val featureType by lazy {
        intent.getStringExtra("FEATURE") ?: "REMOVAL"
    }

    /**
     * Registered as field initializers so that registration happens before the activity reaches
     * STARTED, which registerForActivityResult requires.
     */
    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), CameraResultHandler(this))

    /**
     * One launcher serves all four editor screens, so their results all go to
     * ActivityResultHandler with the argument 1.
     */
    val editorLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ActivityResultHandler(this, 1)::onActivityResult)

    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GalleryResultHandler(this))

    /**
     * Assigned in onCreate and set back to null in onDestroy.
     */
    @JvmField var binding: ImagePickerBinding? = null

    lateinit var imagePickerController: ImagePickerController

    lateinit var albumPickerController: AlbumPickerController

    /**
     * Holds the latest image collector job; startLoadImages replaces it each time it runs.
     */
    var loadImagesJob: Job? = null

    var loadAlbumsJob: Job? = null

    /**
     * Holds a copy of the root layout's constraints, cloned in onCreate.
     */
    var constraintSet: ConstraintSet? = null

    var loaderState: LoadingDialogFragment? = null

    override fun closeUnlessQuaroVik() {
        dismissAllDialogs()

        // The quality dialog is shown only once the activity is resumed, since committing a
        // DialogFragment after state is saved throws; QuaroVikActivity opens from the dialog's
        // callback.
        lifecycleScope.launchWhenResumed {
            AnimeQualityDialog.show(supportFragmentManager) {
                val intent = Intent(this@ImagePickerActivity, QuaroVikActivity::class.java).apply {
                    putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
                }
                editorLauncher.launch(intent)
            }
        }
    }

    /**
     * Unlike the anime path, the editor opens at once with no dialog and no wait for the resumed
     * state.
     */
    override fun closeUnlessEditPhoto() {
        dismissAllDialogs()

        val intent = Intent(this@ImagePickerActivity, EditPhotoActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        }
        editorLauncher.launch(intent)
    }

    override fun closeUnlessEnhance() {
        super.closeUnlessEnhance()

        dismissAllDialogs()

        val intent = Intent(this@ImagePickerActivity, EnhanceImageActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        }
        editorLauncher.launch(intent)
    }

    override fun closeUnlessRestyle() {
        super.closeUnlessRestyle()

        dismissAllDialogs()

        val intent = Intent(this@ImagePickerActivity, RestyleActivity::class.java).apply {
            putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
        }
        editorLauncher.launch(intent)
    }

    fun closeUnlessRemove() {
        DEFAULT_FLAG
    }

    /**
     * Shows or hides the album overlay and turns the arrow to match. Showing rotates it from 0 to
     * -180 degrees about its center over 200 ms, and hiding rotates it from -180 back to 0.
     * fillAfter keeps the final angle, so the arrow stays flipped while the list is open.
     */
    fun setAlbumVisible(visible: Boolean) {
        binding!!.layoutAlbum.visibility = if (visible) View.VISIBLE else View.GONE

        val startDegree = if (visible) 0f else -180f

        val endDegree = if (visible) -180f else 0f

        val arrowAnimation = RotateAnimation(
            startDegree,
            endDegree,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f,
            RotateAnimation.RELATIVE_TO_SELF,
            0.5f
        ).apply {
            duration = 200L
            fillAfter = true
        }

        binding!!.ivToggle.startAnimation(arrowAnimation)
    }

    val imagePickerType: String
        get() = featureType

    /**
     * Sets AdsService.skipNextAppOpenAd before leaving the app for the camera.
     */
    override fun onCameraRequested() {
        AdsService.skipNextAppOpenAd = true

        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // If no app can handle ACTION_IMAGE_CAPTURE, the request does nothing.
        if (cameraIntent.resolveActivity(packageManager) != null) {
            // The temporary file goes in the app's external Pictures directory with the prefix
            // "photo_camera"; a null suffix makes File.createTempFile use ".tmp". The file is
            // stored on the view model as cameraImageFile.
            val photoFile = try {
                File.createTempFile(
                    "photo_camera",
                    null,
                    getViewModel().contextProvider.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                ).also {
                    getViewModel().cameraImageFile = it
                }
            } catch (e: IOException) {
                Logging.tag("LogService")
                Logging.error(e, "Unable to create camera temp file")
                null
            }

            photoFile?.also {
                // The camera writes the full-size photo to the content URI that getUriForFile
                // builds for the temporary file.
                cameraIntent.putExtra(
                    MediaStore.EXTRA_OUTPUT,
                    getUriForFile(this, it)
                )
                cameraLauncher.launch(cameraIntent)
            }
        }
    }

    /**
     * Stores the URI and the sample flag, then routes by feature. For ENHANCE, the image finishes
     * at once if isEnhanceTipsShown is true; otherwise EnhanceModeSelectDialog gets the URI and
     * the flag as arguments. For REMOVAL, a null config or a null flag turns into true through
     * orTrue, so the interstitial is shown and finishWithImage runs only in its callback. ANIME
     * and any other type finish directly.
     */
    override fun onImagePicked(uri: Uri, isSample: Boolean) {
        getViewModel().selectedUri = uri
        isSampleImage = isSample

        val isEnhance = imagePickerType == "ENHANCE"

        if (isEnhance) {
            if (isEnhanceTipsShown()) {
                finishWithImage(uri)
            } else {
                val bundle = Bundle().apply {
                    putParcelable("IMAGE_URI", uri)
                    putBoolean("IS_SAMPLE", isSample)
                }

                EnhanceModeSelectDialog().apply {
                    arguments = bundle
                }.also {
                    it.show(supportFragmentManager, "ENHANCE_MODE_SELECT_DIALOG_FRAGMENT")
                }
            }
            return
        }

        val isRemoval = imagePickerType == "REMOVAL"

        if (isRemoval) {
            val interstitialAdsConfig = RemoteConfigRepository.interstitialAdsConfig

            if (interstitialAdsConfig?.showAdsAfterSelectImageForRemovingObjectEnabled.orTrue()) {
                AdsService.showInterstitialAd(this, AdsService.AdsPosition.ON_REMOVE) {
                    finishWithImage(uri)
                }
                return
            }
        }

        finishWithImage(uri)
    }

    override val viewModel: ImagePickerViewModel get() = viewModelLazy

    @JvmName("pickerViewModel") fun getViewModel() = viewModel

    /**
     * When the caller set SHOULD_SEND_RESULT, the URI goes back as the result data with the sample
     * flag, and the activity finishes. Otherwise the view model receives it through the method for
     * the current feature, and unknown types go to pickupImage.
     */
    fun finishWithImage(uri: Uri) {
        val shouldSendResult = intent.getBooleanExtra("SHOULD_SEND_RESULT", false)

        if (shouldSendResult) {
            val resultIntent = Intent().apply {
                data = uri
                putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage)
            }
            setResult(RESULT_OK, resultIntent)
            finish()
            return
        }

        when (imagePickerType) {
            "ENHANCE" -> {
                getViewModel().pickupEnhanceImage(uri)
            }
            "ANIME" -> {
                getViewModel().pickupAnimeImage(uri)
            }
            "REMOVAL" -> {
                getViewModel().pickupRemovalImage(uri)
            }
            else -> {
                getViewModel().pickupImage(uri)
            }
        }
    }

    /**
     * Starts album loading and sets up the picker's native ad. The album block sits inside
     * repeatOnLifecycle, so it runs each time the activity reaches STARTED and its child jobs are
     * cancelled when it falls below STARTED.
     */
    fun setupLoader() {
        if (loadAlbumsJob?.isCancelled == true) {
            loadAlbumsJob?.cancel()
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Restart a live albums job that isn't running; otherwise launch a new one
                if (loadAlbumsJob != null && !loadAlbumsJob?.isCancelled.orTrue()) {
                    if (!loadAlbumsJob?.isActive.orTrue()) {
                        loadAlbumsJob?.start()
                        return@repeatOnLifecycle
                    }
                }
                // Launched in the repeatOnLifecycle scope, so the collector stops when the
                // activity stops. Each emission replaces the album list and reloads the gallery
                // from the first album.
                loadAlbumsJob = launch {
                    getViewModel().loadAlbums().collect { albums ->
                        albumPickerController.setAlbum(albums)
                        albumPickerController.requestModelBuild()
                        // An empty album list leaves the gallery unchanged.
                        albums.firstOrNull()?.let { album ->
                            startLoadImages(album)
                            imagePickerController.setAlbum(album)
                        }
                    }
                }
            }
        }

        val remoteConfigAdsConfig = RemoteConfigRepository.nativeAdsConfig

        // A null config counts as enabled. A cached ad is bound at once and the next one is
        // preloaded with no callback; with no cached ad, one is loaded and bound when it arrives.
        if (remoteConfigAdsConfig?.imagePickerEnabled.orTrue()) {
            val ad = AdsService.nativeAd

            if (ad != null) {
                bindNativeAd(ad)
                AdsService.loadNativeAd(AdsService.AdsPosition.IMAGE_PICKER, null)
            } else {
                AdsService.loadNativeAd(AdsService.AdsPosition.IMAGE_PICKER) { nativeAd ->
                    bindNativeAd(nativeAd)
                }
            }
        }
    }

    /**
     * Returns silently when the binding is already gone, for example when an ad callback arrives
     * after onDestroy. The child views are registered with the native ad view before setNativeAd
     * so that it can track their clicks and impressions.
     */
    fun bindNativeAd(ad: NativeAd) {
        val b = binding ?: return

        b.adView.root.apply {
            headlineView = b.adView.headline
            bodyView = b.adView.body
            callToActionView = b.adView.callToAction
            iconView = b.adView.icon
        }

        b.adView.groupContent.visibility = View.VISIBLE

        (b.adView.root.headlineView as TextView).text = ad.headline
        (b.adView.root.bodyView as TextView).text = ad.body
        (b.adView.root.callToActionView as Button).text = ad.callToAction
        (b.adView.root.iconView as ImageView).setImageDrawable(ad.icon?.drawable)

        b.adView.root.setNativeAd(ad)
    }

    /**
     * Collects the paged images for the album id into the gallery controller while the activity is
     * at least STARTED.
     */
    fun startLoadImages(album: Album) {
        if (loadImagesJob?.isCancelled == true) {
            loadImagesJob?.cancel()
        }

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                loadImagesJob = launch {
                    getViewModel().loadImages(album.id).collect {
                        imagePickerController.submitData(it)
                    }
                }
            }
        }
    }

    /**
     * Closes the overlay, makes the album current in the gallery controller, shows its name in the
     * title and reloads its images.
     */
    override fun onAlbumSelected(album: Album) {
        setAlbumVisible(false)
        imagePickerController.setAlbum(album)
        binding!!.tvTitle.text = album.name
        startLoadImages(album)
    }

    /**
     * Back first closes an open album overlay; only when the overlay is hidden does it log the
     * event and run the default back behavior.
     */
    override fun onBackPressed() {
        if (binding!!.layoutAlbum.visibility == View.VISIBLE) {
            setAlbumVisible(false)
            return
        }

        val bundle = Bundle()
        Firebase.analytics.logEvent("IMAGE_PICKER_CLICK_BACK", bundle)

        super.onBackPressed()
    }

    /**
     * The order matters: the binding must exist before setContentView, and both controllers must
     * exist before setupLoader, because the album collector calls albumPickerController and
     * imagePickerController.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_image_picker, null, false)
        // Id of the view being looked up, reported if it is missing from the layout
        var missingId = R.id.adView
        // Looks up each required view in a fixed order and stops at the first one missing, naming
        // it in the thrown exception. For example, if tvTitle is absent, every earlier lookup
        // succeeds and the message names R.id.tvTitle. The root ConstraintLayout is passed in two
        // constructor positions.
        binding = run {
            val adView = ViewBindings.findChildViewById<View>(view, R.id.adView)
            if (adView != null) {
                val adViewBinding = NativeAdBinding.bind(adView)
                missingId = R.id.divider
                val divider = ViewBindings.findChildViewById<ImageView>(view, R.id.divider)
                if (divider != null) {
                    missingId = R.id.ibBack
                    val ibBack = ViewBindings.findChildViewById<ImageButton>(view, R.id.ibBack)
                    if (ibBack != null) {
                        missingId = R.id.ivToggle
                        val ivToggle = ViewBindings.findChildViewById<ImageView>(view, R.id.ivToggle)
                        if (ivToggle != null) {
                            missingId = R.id.layoutAlbum
                            val layoutAlbum = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutAlbum)
                            if (layoutAlbum != null) {
                                val root = view as ConstraintLayout
                                missingId = R.id.layoutSelectedAlbum
                                val layoutSelectedAlbum =
                                    ViewBindings.findChildViewById<LinearLayout>(view, R.id.layoutSelectedAlbum)
                                if (layoutSelectedAlbum != null) {
                                    missingId = R.id.rvAlbum
                                    val rvAlbum = ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rvAlbum)
                                    if (rvAlbum != null) {
                                        missingId = R.id.rvGallery
                                        val rvGallery =
                                            ViewBindings.findChildViewById<EpoxyRecyclerView>(view, R.id.rvGallery)
                                        if (rvGallery != null) {
                                            missingId = R.id.toolbar
                                            val toolbar = ViewBindings.findChildViewById<Toolbar>(view, R.id.toolbar)
                                            if (toolbar != null) {
                                                missingId = R.id.tvTitle
                                                val tvTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tvTitle)
                                                if (tvTitle != null) {
                                                    return@run ImagePickerBinding(
                                                        root, adViewBinding, divider, ibBack, ivToggle, layoutAlbum,
                                                        root, layoutSelectedAlbum, rvAlbum, rvGallery, toolbar, tvTitle
                                                    )
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }

        val bundle = Bundle()
        Firebase.analytics.logEvent("IMAGE_PICKER_LAUNCH", bundle)

        setContentView(binding!!.root)

        // Copies the root's constraints as they are after inflation.
        constraintSet = ConstraintSet().also {
            it.clone(binding!!.root)
        }

        imagePickerController = ImagePickerController(imagePickerType, applicationContext, this)
        albumPickerController = AlbumPickerController().also {
            it.setListener(this)
        }

        binding!!.rvGallery.setController(imagePickerController)
        // The fixed rows (samples, headers, camera or empty cell) show before any album loads.
        imagePickerController.requestModelBuild()
        binding!!.rvGallery.setItemSpacingRes(R.dimen.space_tiny)
        // The gallery shows three columns, with R.dimen.space_tiny spacing between items.
        binding!!.rvGallery.layoutManager = GridLayoutManager(this, 3)

        binding!!.rvAlbum.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding!!.rvAlbum.setController(albumPickerController)
        // Tapping the selected album header toggles the overlay, and tapping the overlay itself
        // closes it.
        binding!!.layoutSelectedAlbum.setOnClickListener {
            setAlbumVisible(binding!!.layoutAlbum.visibility != View.VISIBLE)
        }
        binding!!.layoutAlbum.setOnClickListener {
            setAlbumVisible(false)
        }

        // The toolbar back button runs the same logic as the system back, including closing the
        // overlay first.
        binding!!.ibBack.setOnClickListener {
            onBackPressed()
        }

        imagePickerController.addLoadStateListener {

        }

        val remoteConfigAdsConfig = RemoteConfigRepository.nativeAdsConfig
        // The ad container is hidden only when the config explicitly disables it; a null config
        // shows it.
        binding!!.adView.root.visibility =
            if (remoteConfigAdsConfig?.imagePickerEnabled.orTrue()) View.VISIBLE else View.GONE

        setupLoader()

        // Storage permission is requested only when it has not been granted, and
        // GalleryPermissionListener handles the outcome.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            Dexter.withContext(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(GalleryPermissionListener(this))
                .check()
        }

        // For ANIME, the guideline sheet appears while the stored counter in "snap_edit" is 0 or
        // 1, and a missing value reads as 0.
        if (imagePickerType == "ANIME") {
            val sharedPreferences = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
            val showGuidelineCount = sharedPreferences.getInt("SHOW_ANIME_IMAGE_PICKER_GUIDELINE_COUNTER", 0)
            if (showGuidelineCount < 2) {
                ClosableBottomSheet().show(supportFragmentManager, null)
            }
        }
    }

    /**
     * The binding is cleared after super.onDestroy; from then on bindNativeAd returns early and
     * any binding!! access would throw.
     */
    override fun onDestroy() {
        super.onDestroy()

        binding = null
    }

    companion object {
        const val REQUEST_CODE_NONE = -1
    }
}
