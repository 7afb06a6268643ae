/*
 * Shows a full-screen dialog after an image is saved, with the result preview, its resolution and
 * byte size, up to four suggested services, an optional native ad and buttons for close, home, new
 * image, share and upgrade. The host sets the public callbacks, imageUri, imageSize and
 * selectedBanner before the view is created, because onViewCreated reads them once. The binding is
 * inflated lazily by BindingFactory and shared with StatusBarInsetsListener, which sizes the
 * status bar strip and the content margin from the window insets. Close, home and new-image run
 * their callback and then dismiss, while onCancel only forwards to onCancelCallback.
 */
package app.dialog

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.i0_2
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBindings
import coil.imageLoader
import coil.request.ImageRequest
import databinding.SaveFinishBinding
import extensions.orFalse
import premium.isPremium
import subscription.RemoteConfigRepository
import ixvelio.app.remove.R
import ixvelio.app.remove.repository.AdsService
import java.io.FileNotFoundException
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow
import kotlinx.coroutines.runBlocking

class SaveFinishDialogFragment : DialogFragment() {
    /**
     * Each callback is optional: a null one is skipped through ?.invoke(), and the button that
     * runs it still dismisses the dialog.
     */
    var onDismissCallback: (() -> Unit)? = null
    var onHomeCallback: (() -> Unit)? = null
    var onNewImageCallback: (() -> Unit)? = null
    var onCancelCallback: (() -> Unit)? = null
    var onBannerSelected: ((BannerType) -> Unit)? = null
    var onShareClick: (() -> Unit)? = null

    // dialog: the callbacks the result-action (kind 0) and tutorial (kind 0) click listeners run
    @JvmField var onPrimaryClick: (() -> Unit)? = null
    @JvmField var onSecondaryClick: (() -> Unit)? = null

    /**
     * These three are read only in onViewCreated, so setting them after the view exists does not
     * change what is shown.
     */
    var imageUri: Uri? = null
    var imageSize: Pair<Int, Int>? = null
    /**
     * The service of this banner is left out of the suggested services, so the tool just used is
     * not offered again.
     */
    var selectedBanner: BannerType? = null

    /** Banner types for different tools. */
    enum class BannerType(
        @DrawableRes iconRes: Int,
        @StringRes titleRes: Int,
        val service: String,
    ) {
        /**
         * The service string is compared with the remote config service ids when the suggestion
         * list is filtered.
         */
        REMOVE_OBJECTS(R.drawable.ic_remove_object, R.string.banner_removal_title, "remove_object"),
        ENHANCE(R.drawable.ic_enhance_image, R.string.banner_enhance_title, "enhance_image"),
        RESTYLE(R.drawable.ic_restyle, R.string.banner_restyle_title, "restyle"),
        ANIME(R.drawable.ic_restyle, R.string.banner_anime_title, "anime"),
    }

    /**
     * Built on first access, which is normally onCreateView, and then reused, so the fragment and
     * the insets listener work on the same views.
     */
    val binding: SaveFinishBinding by lazy(BindingFactory())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    /**
     * The window is only available once the dialog exists, so its size and background are set here
     * rather than in onCreateView.
     */
    override fun onStart() {
        super.onStart()

        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
        )
        // A transparent background keeps the default dialog frame from showing around the
        // full-screen layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        dialog?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        dialog?.window?.let { window ->
            window.statusBarColor = ContextCompat.getColor(requireContext(), R.color.white)
        }
        // These flags let the layout draw behind the status bar, so the insets listener has to
        // reserve that space itself.
        binding.container.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        binding.container.setOnApplyWindowInsetsListener(StatusBarInsetsListener(this))
        binding.btnClose.setOnClickListener {
            onDismissCallback?.invoke()
            dismiss()
        }
        binding.vNew.setOnClickListener {
            onNewImageCallback?.invoke()
            dismiss()
        }
        // The caller's onShareClick shares when set; else nothing without imageUri. The read grant lets the chosen app open the uri.
        binding.tvShare.setOnClickListener {
            onShareClick?.let { return@setOnClickListener it() }
            imageUri?.let { uri ->
                startActivity(
                    Intent.createChooser(
                        Intent(Intent.ACTION_SEND)
                            .setType("image/*")
                            .putExtra(Intent.EXTRA_STREAM, uri)
                            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION),
                        null,
                    ),
                )
            }
        }
        binding.unlockPro.setOnClickListener { dismiss() }
        // Example: six enabled services, one matching selectedBanner, leave five; they are sorted,
        // duplicates by service dropped keeping the first, and the first four kept.
        val snapServices =
            RemoteConfigRepository.instance.servicesConfig.services.orEmpty()
                .filter { it.enable.orFalse() }
                .filter { it.service != selectedBanner?.service }
                .sortedWith(ServicePositionComparator<Any>())
                .distinctBy { it.service }
                .take(4)
        binding.rvServices.run {
            // The span count equals the number of services, so all of them sit in one row.
            layoutManager = GridLayoutManager(requireContext(), snapServices.size)
            withModels(ServiceModelsBuilder(snapServices, this@SaveFinishDialogFragment))
        }
        // The divider is shown only when exactly two services are listed.
        binding.viewDivider.isVisible = snapServices.size == 2
        imageUri?.let { uri ->
            binding.imgResult.let { img ->
                img.context.imageLoader.enqueue(
                    ImageRequest
                        .Builder(img.context)
                        .also { it.data(uri) }
                        .target(img)
                        .build(),
                )
            }
            // The text combines the resolution, using 0 for a missing width or height, with a
            // readable file size; it is set only when imageUri is present.
            binding.tvOutputSize.text =
                getString(
                    R.string.popup_saved_image_output_format,
                    String.format(
                        "%dx%d",
                        imageSize?.first ?: 0,
                        imageSize?.second ?: 0,
                    ),
                    run {
                        val size =
                            try {
                                // A null descriptor or a missing file both give -1, which marks
                                // the length as unknown and triggers the fallback below.
                                requireContext().contentResolver
                                    .openAssetFileDescriptor(
                                        uri,
                                        "r",
                                    )?.use { it.length } ?: -1L
                            } catch (_: FileNotFoundException) {
                                -1L
                            }.let { length ->
                                // Falls back to the provider's size column when the descriptor length is unknown
                                if (length == -1L) {
                                    // Only content URIs are queried; any other scheme keeps -1.
                                    uri.takeIf { it.scheme?.startsWith("content") == true }
                                        ?.let { contentUri ->
                                            requireContext()
                                                .contentResolver
                                                .query(
                                                    contentUri,
                                                    arrayOf(OpenableColumns.SIZE),
                                                    null,
                                                    null,
                                                    null,
                                                )?.use { cursor ->
                                                    val idx =
                                                        cursor.getColumnIndex(
                                                            OpenableColumns.SIZE,
                                                        )
                                                    // A provider without the size column yields -1
                                                    // instead of failing.
                                                    if (idx == -1) {
                                                        -1L
                                                    } else {
                                                        // If the cursor is empty, getLong throws, and
                                                        // runCatching turns that into -1.
                                                        cursor.moveToFirst()
                                                        cursor
                                                            .runCatching { getLong(idx) }
                                                            .getOrDefault(-1L)
                                                    }
                                                } ?: -1L
                                        } ?: -1L
                                } else {
                                    length
                                }
                            }
                        // An unknown or zero size is shown as "0" without a unit.
                        if (size <= 0) {
                            "0"
                        } else {
                            val units =
                                arrayOf(
                                    "B",
                                    "KB",
                                    "MB",
                                    "GB",
                                    "TB",
                                )
                            // The exponent is floor(log base 1024 of size). For 1536 bytes it is
                            // 1, giving 1536 / 1024 = "1.5 KB". For 5,000,000 bytes it is 2,
                            // giving 4.77 rounded to "4.8 MB". For 1023 bytes it is 0, giving
                            // "1,023 B".
                            val digitGroups =
                                (
                                    log10(
                                        size.toDouble(),
                                    ) / log10(
                                        1024.0,
                                    )
                                ).toInt()
                            "${
                                DecimalFormat(
                                    "#,##0.#",
                                ).format(
                                    size /
                                        1024.0.pow(
                                            digitGroups.toDouble(),
                                        ),
                                )
                            } ${units[digitGroups]}"
                        }
                    },
                )
        }
        i0_2.e(binding.miniNativeAd)
        // The upgrade button is hidden for premium users, and runBlocking waits for isPremium
        // before the view finishes setting up.
        binding.unlockPro.isVisible = !runBlocking { isPremium() }
        binding.btnHome.setOnClickListener {
            onHomeCallback?.invoke()
            dismiss()
        }
        val remoteConfig = RemoteConfigRepository.instance.nativeAdsConfig
        // The ad is filled only when remote config enables it for this popup and an ad has already
        // been loaded.
        if (remoteConfig?.savedImagePopupEnabled.orFalse()) {
            AdsService.nativeAd?.let { ad ->
                val adView = binding.miniNativeAd.binding.root
                (adView.headlineView as TextView).text = ad.headline
                (adView.bodyView as TextView).text = ad.body
                (adView.callToActionView as Button).text = ad.callToAction
                (adView.iconView as ImageView).setImageDrawable(ad.icon?.drawable)
                // The text and icon views are filled before setNativeAd registers the ad with its
                // view.
                adView.setNativeAd(ad)
                i0_2.j(binding.miniNativeAd)
                // Clearing the shared ad means a later popup does not show the same ad again.
                AdsService.nativeAd = null
            }
        }
    }

    /**
     * Only a user cancel, such as back or a touch outside, reaches here; the dismiss() calls from
     * the buttons do not.
     */
    override fun onCancel(dialog: DialogInterface) {
        onCancelCallback?.invoke()
    }

    /**
     * Inflates with no parent, because the view becomes the dialog content returned from
     * onCreateView.
     */
    private inner class BindingFactory : () -> SaveFinishBinding {
        override fun invoke(): SaveFinishBinding =
            layoutInflater.inflate(R.layout.dialog_save_finish, null, false).run {
                // Looks up a direct child of the inflated layout and reports the missing id by name
                fun <T : View> findRequiredChild(id: Int): T =
                    ViewBindings.findChildViewById<T>(this, id)
                        ?: throw NullPointerException("Missing required view with ID: ${resources.getResourceName(id)}")
                val btnClose: ImageView = findRequiredChild(R.id.btnClose)
                val btnHome: ImageView = findRequiredChild(R.id.btnHome)
                // The binding needs a LinearLayout root, so any other root type fails here with a
                // ClassCastException.
                val root = this as LinearLayout
                // The root is passed twice, as root and as container, so the insets listener and
                // the system UI flags apply to the whole layout.
                SaveFinishBinding(
                    root,
                    btnClose,
                    btnHome,
                    root,
                    findRequiredChild(R.id.content_layout),
                    findRequiredChild(R.id.imgNew),
                    findRequiredChild(R.id.imgResult),
                    findRequiredChild(R.id.imgSave),
                    findRequiredChild(R.id.ivAction),
                    findRequiredChild(R.id.miniNativeAd),
                    findRequiredChild(R.id.rvServices),
                    findRequiredChild(R.id.status_bar),
                    findRequiredChild(R.id.suggested_tool1),
                    findRequiredChild(R.id.suggested_tool2),
                    findRequiredChild(R.id.tools_layout),
                    findRequiredChild(R.id.tvAction),
                    findRequiredChild(R.id.tvNewImage),
                    findRequiredChild(R.id.tvOutputSize),
                    findRequiredChild(R.id.tvSave),
                    findRequiredChild(R.id.tvShare),
                    findRequiredChild(R.id.unlock_pro),
                    findRequiredChild(R.id.vBottom),
                    findRequiredChild(R.id.vNew),
                    findRequiredChild(R.id.viewDivider),
                )
            }
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
