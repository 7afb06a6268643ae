package ixvelio.app.remove.screen.enhance

import android.os.Bundle
import android.widget.TextView
import app.base.observer.BaseActivity
import app.enhance.EnhanceImageViewModel
import app.enhance.EnhanceImageViewModel.SaveOption
import app.enhance.setupEvent
import databinding.EnhanceBinding
import ixvelio.app.remove.R
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Enhance screen: before/after of the picked photo, its faces and the model options. */
class EnhanceImageActivity : BaseActivity() {
    override val viewModel: EnhanceImageViewModel by viewModel()
    lateinit var binding: EnhanceBinding
    lateinit var optionViews: List<TextView>

    /** A tapped face is saved alone; the whole image saves every face. */
    val faceController = FacesController { face ->
        viewModel.saveOption = if (face == null) SaveOption.AllFaces else SaveOption.SingleFace(face.id)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EnhanceBinding.inflate(layoutInflater)
        setContentView(binding.root)
        optionViews = listOf(binding.option1, binding.option2, binding.option3)
        optionViews.forEachIndexed { index, view -> view.text = getString(R.string.editor_enhance_option_title, index + 1) }
        binding.faceList.setController(faceController)
        binding.buttonDownload.setOnClickListener { viewModel.saveImages() }
        setupEvent(this)
        if (savedInstanceState == null) viewModel.loadInitialBitmap()
    }
}
