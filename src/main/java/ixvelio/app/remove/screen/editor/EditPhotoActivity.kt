package ixvelio.app.remove.screen.editor

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import anime.AnimeQualityDialog
import app.base.observer.BaseActivity
import app.dialog.EditorBackListener
import app.editor.actions.BestModeResultCallback
import app.editor.actions.EditPhotoViewModel
import app.editor.actions.ObserveDataCoroutine
import app.editor.actions.TutorialInflateListener
import app.editor.actions.BrushModeLambda
import app.editor.actions.CloseObjectsListLambda
import app.editor.actions.EditorNoArgLambda
import app.editor.actions.ImageQuality
import app.editor.actions.MaskDetectLambda
import app.editor.actions.SaveImageAction
import app.editor.actions.MaskSelectLambda
import app.editor.actions.OpenObjectListAction
import app.editor.actions.OtherTabLambda
import app.editor.actions.PadVisibilityLambda
import app.editor.actions.PeopleTabLambda
import app.editor.actions.RevertCancelAction
import app.editor.actions.RevertConfirmAction
import app.editor.actions.ToolModeChangeAction
import app.remove.ui.ActionClickListener
import app.remove.ui.ToolsClickListener
import app.util.AndroidUtils
import databinding.AutoAiTutorialBinding
import databinding.EditPhotoBinding
import ixvelio.app.remove.customview.EditToolsView
import ixvelio.app.remove.R
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity
import ixvelio.app.remove.screen.restyle.RestyleActivity
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import state.EditorScreenState
import state.ErrorType
import state.UiState

/** Remove-object editor: the picked photo on a pad, the detected objects, and saving the result. */
class EditPhotoActivity : BaseActivity() {
    override val viewModel: EditPhotoViewModel by viewModel()
    lateinit var binding: EditPhotoBinding
    val tag = "EditPhotoActivity"

    /** Set after the first save, so SAVED_IMAGE_COUNT rises once per image. */
    var isImageSaved = false

    /** The premium screen opened from the tier popup; RESULT_OK saves in BEST. */
    val premiumLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BestModeResultCallback(this)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_edit_photo, null) as ConstraintLayout
        binding = EditPhotoBinding(
            root, root.findViewById(R.id.btnBack), root.findViewById(R.id.btnSave),
            root.findViewById(R.id.resetButton), root.findViewById(R.id.padView),
            root.findViewById(R.id.brushPreview), root.findViewById(R.id.aiToolTipAnchor),
            root.findViewById(R.id.editToolsView), root.findViewById(R.id.vRemove),
            root.findViewById(R.id.detectedObjectsView), root.findViewById(R.id.tutorialStub),
        )
        setContentView(root)
        binding.btnBack.setOnClickListener(EditorBackListener(this, 1))
        binding.btnSave.setOnClickListener(ActionClickListener(this, 2))
        binding.vRemove.setOnClickListener(ToolsClickListener(this, 2))
        lifecycleScope.launch { ObserveDataCoroutine(this@EditPhotoActivity)() }
        bindEditorActions()
        if (savedInstanceState == null) viewModel.loadInitialBitmap()
        tutorialDue = savedInstanceState == null
    }

    /** The tutorial is to show once the first photo does (ObserveDataCoroutine emits ShowTutorial). */
    var tutorialDue = false

    /** Back with an edit not saved yet asks first (state ConfirmEditor); else the editor closes. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (!viewModel.canSave) return super.onBackPressed()
        lifecycleScope.launch { viewModel.emitScreenState(EditorScreenState.ConfirmEditor) }
    }

    // J28: a suggested tool of the saved popup opens that tool on the saved image, as the picker does; the
    // editor closes behind it with the close result (BaseActivity).
    override fun closeUnlessEnhance() {
        super.closeUnlessEnhance()
        if (isFinishing) openEnhanceScreen()
    }

    override fun closeUnlessRestyle() {
        super.closeUnlessRestyle()
        if (isFinishing) startActivity(Intent(this, RestyleActivity::class.java).putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage))
    }

    // The anime tool asks the quality first, as the picker does; the editor closes once one is chosen.
    override fun closeUnlessQuaroVik() {
        lifecycleScope.launchWhenResumed {
            AnimeQualityDialog.show(supportFragmentManager) {
                startActivity(Intent(this@EditPhotoActivity, QuaroVikActivity::class.java).putExtra("ARG_IS_SAMPLE_IMAGE", isSampleImage))
                super.closeUnlessQuaroVik()
            }
        }
    }

    /** The error dialog's retry runs the failed scan, removal or save again. */
    override fun onUiState(uiState: UiState) {
        when (uiState) {
            EditPhotoViewModel.EditorAction.ScanError -> {
                showLoading(getString(R.string.popup_loading_scan_objects))
                viewModel.startAIScan()
            }
            EditPhotoViewModel.EditorAction.EraseError -> binding.vRemove.performClick()
            is EditPhotoViewModel.EditorAction.SaveImage ->
                if (uiState.quality == ImageQuality.NORMAL) SaveImageAction(this).invoke()
                else viewModel.saveLargeImageToGallery(uiState.quality)
            else -> Unit
        }
    }

    fun getSessionId(): String? = viewModel.sessionId.ifEmpty { null }

    fun getImageId(): String = viewModel.imageId

    fun showLoading(message: String) = showLoadingDialog(message)

    /** Remove needs a selected object or a brush stroke; save needs an edit. */
    fun refreshEditorState() {
        val pad = binding.padView
        binding.vRemove.isEnabled =
            pad.getSelectedIds().isNotEmpty() || pad.binding.drawingView.drawnPaths.isNotEmpty()
        binding.btnSave.isEnabled = viewModel.hasEdits
    }

    fun onMaskSelectionChanged() = refreshEditorState()

    fun onImageSaved() {
        isImageSaved = true
    }

    fun showSomethingWrongPopup() = showErrorDialog(ErrorType.API, null, null)

    fun onConfirmEditorClick() {
        showConfirmDialog(content = getString(R.string.editor_confirm_leave_body), onConfirm = { finish() })
    }

    fun showTutorial() {
        binding.tutorialStub.setOnInflateListener(TutorialInflateListener(this, 0))
        binding.tutorialStub.inflate()
    }

    // remove-ui: the tutorial overlay's steps and the close click, called by the app/remove/ui listeners.
    /** The auto-AI / brush tutorial overlay, once its stub is inflated. */
    @JvmField
    var tutorialBinding: AutoAiTutorialBinding? = null

    /** Leaves the auto-AI step for the brush step. */
    fun dismissAutoAiTutorial() {
        val tutorial = tutorialBinding ?: return
        tutorial.autoAiTutorialView.visibility = View.GONE
        tutorial.groupTutorialAutoAI.visibility = View.GONE
        tutorial.groupTutorialBrush.visibility = View.VISIBLE
    }

    // editor: the brush step of the tutorial, as the editor's tutorial listener names it.
    fun showBrushTutorial() = dismissAutoAiTutorial()

    /** The auto-AI step's button: the tutorial closes and the auto-AI tab opens. */
    fun startAutoAiFromTutorial() {
        closeTutorial()
        binding.spotlightView.onSpotlightClick()
    }

    fun dismissBrushTutorial() = closeTutorial()

    /** Takes the overlay away and gives the status bar back its own colour. */
    fun closeTutorial() {
        tutorialBinding?.root?.visibility = View.GONE
        AndroidUtils.setStatusBarColor(this, android.R.color.transparent, true)
    }

    fun onCloseClicked() = onBackPressed()

    /** The pad's brush strokes changed: the remove button follows them. */
    fun onEditorAction() = refreshEditorState()

    /** The pad, tools and object list report to the editor's actions. */
    @Suppress("UNCHECKED_CAST")
    private fun bindEditorActions() {
        binding.padView.onBrushChange = EditorNoArgLambda(this) as () -> Unit
        binding.padView.toggleMaskSelect = MaskDetectLambda(this) as (String, Boolean) -> Unit
        binding.editToolsView.onModeChanged = ToolModeChangeAction(this) as (EditToolsView.Mode) -> Unit
        binding.editToolsView.onBrushModeChanged = BrushModeLambda(this) as (Boolean) -> Unit
        binding.editToolsView.onBrushSizeChanged = PadVisibilityLambda(this) as (Boolean, Int) -> Unit
        binding.editToolsView.onActionClick = OpenObjectListAction(this) as () -> Unit
        binding.detectedObjectsView.onActionClick = CloseObjectsListLambda(this) as () -> Unit
        binding.detectedObjectsView.onPersonTypeClick = PeopleTabLambda(this) as () -> Unit
        binding.detectedObjectsView.onOtherTypeClick = OtherTabLambda(this) as () -> Unit
        binding.detectedObjectsView.onObjectSelect = MaskSelectLambda(this) as (String, Boolean) -> Unit
        binding.resetButton.setOnClickListener {
            showConfirmDialog(
                content = getString(R.string.editor_revert_body), okText = getString(R.string.editor_revert),
                onConfirm = RevertConfirmAction(this) as () -> Unit, onCancel = RevertCancelAction(this) as () -> Unit,
            )
        }
    }

    companion object {
        // Read by the click listeners generated for this screen.
        const val CLASS_INIT = 0
        const val COMPANION_MARKER = 0
        const val DEFAULT_INT = 0
        const val companionMarker = DEFAULT_INT
    }
}
