/*
 * Coroutine body that reacts to one ViewEvent for the enhance screen and updates that activity.
 * create stores the event in state, and invokeSuspend branches on it. Loading and Loaded toggle
 * the blocking overlay, and Loaded may inflate the tutorial. The save events drive the loading
 * dialog, the stored counters and the saved-image screen. The face events either show a popup or
 * reset the faces and reload the bitmap. Idle, Empty and any event not matched leave the screen
 * unchanged.
 */
package app.enhance;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.i0_2;

import base.PrefsUtils;

import databinding.EnhanceBinding;

import app.dialog.CommonDialogFragment;

import event.ViewEvent;


import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.enhance.FacesController;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   f = "EnhanceImageActivity.kt",
   l = {},
   m = "invokeSuspend",
   c = "ixvelio.app.remove.screen.enhance.EnhanceImageActivity$setupEvent$1"
)
public final class SetupEventCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   // Set only by create and holding the event this instance handles. invokeSuspend casts it to
   // ViewEvent, so any other value throws ClassCastException.
   public Object state;
   public final EnhanceImageActivity activity;

   public SetupEventCoroutine(EnhanceImageActivity activity, Continuation<? super SetupEventCoroutine> $completion) {
      super(2, (Continuation) $completion);
      this.activity = activity;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> $completion) {
      SetupEventCoroutine coroutine = new SetupEventCoroutine(activity, (Continuation) $completion);
      coroutine.state = value;
      return (Continuation<Unit>) (Continuation) coroutine;
   }

   @Override
   public Object invoke(Object p1, Object p2) {
      return ((SetupEventCoroutine) (Continuation) this.create(p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      i0_2.g($result);
      ViewEvent it = (ViewEvent) this.state;
      // Loading shows the block view (0 is View.VISIBLE) and removes the retry button (8 is
      // View.GONE).
      if (Intrinsics.areEqual(it, ViewEvent.Loading.INSTANCE)) {
         EnhanceBinding binding = this.activity.binding;
         Intrinsics.checkNotNull(binding);
         View blockView = binding.blockView;
         blockView.setVisibility(0);
         EnhanceBinding binding1 = this.activity.binding;
         Intrinsics.checkNotNull(binding1);
         View btnRetry = binding1.btnRetry;
         btnRetry.setVisibility(8);
      } else if (Intrinsics.areEqual(it, ViewEvent.Loaded.INSTANCE)) {
         EnhanceBinding binding = this.activity.binding;
         Intrinsics.checkNotNull(binding);
         View blockView = binding.blockView;
         blockView.setVisibility(8);
         // Loaded hides the block view and clears open dialogs before any tutorial is shown over
         // the screen.
         this.activity.dismissAllDialogs();
         EnhanceImageActivity activity = this.activity;
         // IxveLioApplication.instance must be set before this runs. If it is null, the helper
         // throws UninitializedPropertyAccessException and the throw after it is never reached;
         // the same holds for each such check below.
         Context context = IxveLioApplication.instance;
         if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
         }
         // Both tutorials already seen: nothing to inflate
         if (context.getSharedPreferences("snap_edit", 0).getBoolean("SHOWN_ENHANCE_SLIDER_TUTORIAL", false)) {
            Context context1 = IxveLioApplication.instance;
            if (context1 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("instance");
               throw null;
            }
            if (context1.getSharedPreferences("snap_edit", 0).getBoolean("SHOWN_ENHANCE_MODELS_TUTORIAL", false)) {
               return Unit.INSTANCE;
            }
         }
         // Reached when either tutorial flag is still false. The listener is attached before
         // inflate so onInflate sees it. The null check on tutorialBinding keeps the stub from
         // being inflated twice, because a ViewStub already replaced by its layout has no parent
         // and throws IllegalStateException.
         EnhanceBinding binding1 = activity.binding;
         Intrinsics.checkNotNull(binding1);
         binding1.tutorialStub.setOnInflateListener(new TutorialInflateListener(activity));
         if (activity.tutorialBinding == null) {
            EnhanceBinding binding2 = activity.binding;
            Intrinsics.checkNotNull(binding2);
            binding2.tutorialStub.inflate();
         }
      } else if (Intrinsics.areEqual(it, ViewEvent.ShowSecondaryLoading.INSTANCE)) {
         this.activity.showSecondaryLoading();
      } else if (Intrinsics.areEqual(it, ViewEvent.BlockingLoading.INSTANCE)) {
         this.activity.showBlockingLoading();
      } else if (!Intrinsics.areEqual(it, ViewEvent.Idle.INSTANCE) && !Intrinsics.areEqual(it, ViewEvent.Empty.INSTANCE)) {
         // Events past this point are neither Idle nor Empty; those two fall through to the Unit
         // return.
         if (Intrinsics.areEqual(it, ViewEvent.SaveImage.INSTANCE)) {
            EnhanceImageActivity activity = this.activity;
            String message = activity.getString(R.string.popup_loading_save_image);
            activity.showLoadingDialog(message);
         } else if (Intrinsics.areEqual(it, ViewEvent.SecondaryLoadingRetry.INSTANCE)) {
            this.activity.showSecondaryLoading();
         } else if (Intrinsics.areEqual(it, ViewEvent.DismissLoading.INSTANCE)) {
            this.activity.dismissLoadingDialog();
         } else if (Intrinsics.areEqual(it, ViewEvent.ImageSaved.INSTANCE)) {
            // Sample images don't count toward SAVED_IMAGE_COUNT and skip onImageSaved, but every
            // save still bumps SAVED_ENHANCE_IMAGE_COUNT below.
            if (!this.activity.isSampleImage()) {
               IxveLioApplication application = IxveLioApplication.instance;
               if (application == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("instance");
                  throw null;
               }
               // The value returned by PrefsUtils.increment is written back under the same key
               // with putInt.
               int savedCount = PrefsUtils.increment(application, "snap_edit", 0, "SAVED_IMAGE_COUNT", 0, 1);
               IxveLioApplication application1 = IxveLioApplication.instance;
               if (application1 == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("instance");
                  throw null;
               }
               PrefsUtils.putInt(application1, "snap_edit", 0, "SAVED_IMAGE_COUNT", savedCount);
               this.activity.onImageSaved();
            }
            IxveLioApplication application = IxveLioApplication.instance;
            if (application == null) {
               Intrinsics.throwUninitializedPropertyAccessException("instance");
               throw null;
            }
            int enhanceCount = PrefsUtils.increment(application, "snap_edit", 0, "SAVED_ENHANCE_IMAGE_COUNT", 0, 1);
            IxveLioApplication application1 = IxveLioApplication.instance;
            if (application1 == null) {
               Intrinsics.throwUninitializedPropertyAccessException("instance");
               throw null;
            }
            PrefsUtils.putInt(application1, "snap_edit", 0, "SAVED_ENHANCE_IMAGE_COUNT", enhanceCount);
            // The loading dialog is dismissed before the saved image is opened with the view
            // model's savedImage and two empty strings.
            this.activity.dismissLoadingDialog();
            EnhanceImageActivity activity = this.activity;
            activity.openSavedImage(activity.getViewModel().savedImage, "", "");
         } else if (Intrinsics.areEqual(it, ViewEvent.NoFacesDetected.INSTANCE)) {
            EnhanceImageActivity activity = this.activity;
            // Every face label is recolored to ink400 before the popup appears.
            for (TextView label : activity.faceLabels) {
               label.setTextColor(ContextCompat.getColor(activity, R.color.ink400));
            }
            String message = this.activity.getString(R.string.popup_no_detected_faces_body);
            OkDialogAction okAction = new OkDialogAction(this.activity);
            CommonDialogFragment fragment = new CommonDialogFragment();
            fragment.title = "";
            fragment.message = message;
            fragment.title = "";
            // Only the secondary slot holds a button, OkDialogAction, and the dialog can't be
            // cancelled, so that button is the only way to close it. Gravity 17 is Gravity.CENTER.
            fragment.positiveAction = null;
            fragment.secondaryAction = okAction;
            fragment.setCancelable(false);
            fragment.iconRes = null;
            fragment.gravity = 17;
            fragment.dismissAction = null;
            fragment.show(this.activity.getSupportFragmentManager(), null);
         } else if (Intrinsics.areEqual(it, ViewEvent.FacesCleared.INSTANCE)) {
            FacesController faceController = this.activity.faceController;
            if (faceController == null) {
               Intrinsics.throwUninitializedPropertyAccessException("faceController");
               throw null;
            }
            // Faces are cleared in the controller before the view model reloads the initial
            // bitmap. An unset faceController throws UninitializedPropertyAccessException first.
            faceController.clear();
            this.activity.getViewModel().loadInitialBitmap();
         }
      }

      return Unit.INSTANCE;
   }
}
