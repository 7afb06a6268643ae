package ixvelio.app.remove.screen.restyle

import android.os.Bundle
import android.view.MotionEvent
import app.util.ImageLoaders
import coil.load
import java.io.File
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.observer.BaseActivity
import app.restyle.observer.RestyleUiStateLauncher
import app.restyle.observer.RestyleViewModel
import databinding.ActivityRestyleBinding
import ixvelio.app.remove.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.UiState

/** Restyle screen: the picked photo, the server's styles, and saving the restyled image. */
class RestyleActivity : BaseActivity() {
    override val viewModel: RestyleViewModel by viewModel()
    lateinit var binding: ActivityRestyleBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityRestyleBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.styleList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.applyButton.setOnClickListener { viewModel.saveImage() }
        binding.btnCompare.setOnTouchListener { _, event -> compare(event) }
        lifecycleScope.launch { RestyleUiStateLauncher(this@RestyleActivity) }
        if (savedInstanceState == null) viewModel.loadInitialData()
    }

    /** The error dialog's retry: the style that failed again, or the effects list. */
    override fun onUiState(uiState: UiState) {
        when (uiState) {
            is RestyleViewModel.RestyleEvent.Restyle -> viewModel.restyle(uiState.styleName)
            RestyleViewModel.RestyleEvent.ErrorEvent -> viewModel.loadInitialData()
            else -> Unit
        }
    }

    /** Compare: while pressed the original photo shows, on release the restyled one comes back. */
    private fun compare(event: MotionEvent): Boolean {
        val state = viewModel.uiStateFlow.value
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> show(state.originalImagePath)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> show(state.restyledImagePath)
        }
        return true
    }

    /** Loads [path] into the image view as the state handler does, tagged with the path shown. */
    private fun show(path: String) {
        binding.vSnapPad.load(File(path), ImageLoaders.get(this).newBuilder().crossfade(true).build())
        binding.vSnapPad.tag = path
    }

    fun showSaveSuccess() {
        Toast.makeText(this, R.string.popup_saved_image_title, Toast.LENGTH_SHORT).show()
    }
}
