/*
 * Shows a result image in a zoomable view, with compare, undo and redo buttons over it.
 * onCreateView looks up the four views by hand and keeps them in a binding that exists only until
 * onDestroyView. onViewCreated attaches the button listeners. It then collects the activity-scoped
 * view model's uiState while the view lifecycle is active. Each emitted state reloads the image
 * and resets which buttons are shown and enabled.
 */
package quarovik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import extensions.launchOnLifecycle
import kotlinx.coroutines.flow.collectLatest
import app.remove.ui.ModeOneClickListener
import app.remove.ui.ModeTwoClickListener
import com.otaliastudios.zoom.ZoomImageView
import databinding.BottomSheetDialog
import app.util.ImageLoaders
import coil.request.ImageRequest
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import ixvelio.app.remove.R
import java.io.File

class AnimeImageResultFragment : Fragment(R.layout.fragment_anime_image_result) {
  private var _binding: BottomSheetDialog? = null
  val viewModel: QuaroVikViewModel by activityViewModel()

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // The superclass inflates the layout passed to the constructor; if it yields no view, no
    // binding is made.
    val view = super.onCreateView(inflater, container, savedInstanceState) ?: return null
    // Bind the inflated layout; the id of the first missing view is reported
    var missingId = R.id.btnCompare
    // Each lookup sets missingId to the next id before trying it, so a null exits the labelled
    // block with that id pending. Only when all four views are found does the non-local return
    // leave onCreateView.
    run bind@{
      val btnCompare = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnCompare) ?: return@bind
      missingId = R.id.btnRedo
      val btnRedo = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnRedo) ?: return@bind
      missingId = R.id.btnUndo
      val btnUndo = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnUndo) ?: return@bind
      missingId = R.id.vSnapPad
      val vSnapPad = ViewBindings.findChildViewById<ZoomImageView>(view, R.id.vSnapPad) ?: return@bind
      _binding = BottomSheetDialog(view as ConstraintLayout, btnCompare, btnRedo, btnUndo, vSnapPad)
      return view
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Once cleared, the binding getter throws until a new view is created.
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    binding.apply {
      btnCompare.setOnTouchListener(ImageTouchListener(this@AnimeImageResultFragment))
      btnUndo.setOnClickListener(ModeOneClickListener(this@AnimeImageResultFragment, 2))
      btnRedo.setOnClickListener(
        ModeTwoClickListener(
          this@AnimeImageResultFragment,
          2
        )
      )
    }

    launchOnLifecycle(viewLifecycleOwner) {
      viewModel.uiState.collectLatest(::updateUi)
    }
  }

  private val binding get() = requireNotNull(_binding)

  private fun updateUi(state: ItemUiState) {
    // A non-empty imagePath on the selected item wins and shows the compare button; otherwise
    // bitmapPath is shown, and a null bitmapPath becomes an empty path.
    val sourcePath = state.selectedItem?.imagePath ?: ""
    if (sourcePath.isNotEmpty()) {
      loadImage(sourcePath)
      binding.btnCompare.visibility = View.VISIBLE
    } else {
      loadImage(state.bitmapPath.orEmpty())
      binding.btnCompare.visibility = View.GONE
    }

    binding.btnUndo.isVisible = state.items.size > 1
    // With three items and the third selected, the index is 2: undo is enabled, and redo is
    // disabled because 2 < 2 is false. indexOf gives -1 when selectedItem is null or absent.
    binding.btnUndo.isEnabled = state.items.indexOf(state.selectedItem) > 0

    binding.btnRedo.isVisible = state.items.size > 1
    binding.btnRedo.isEnabled = state.items.indexOf(state.selectedItem) < state.items.size - 1
  }

  fun loadImage(path: String) {
    with(binding.vSnapPad) {
      // Resets zoom and pan so the new image does not inherit the previous transform.
      engine.clear()
      val file = File(path)
      // Derives a fresh loader from the shared one on every call, adding crossfade.
      val loaderBuilder = ImageLoaders.get(requireContext()).newBuilder()
      loaderBuilder.crossfade(true)
      val imageLoader = loaderBuilder.build()
      val requestBuilder = ImageRequest.Builder(context)
      requestBuilder.data(file)
      requestBuilder.target(this)
      val request = requestBuilder.build()
      imageLoader.enqueue(request)
    }
  }

  companion object {
    const val INITIAL_INDEX: Int = 0
  }
}
