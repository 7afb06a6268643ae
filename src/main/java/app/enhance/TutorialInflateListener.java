/*
 * Binds the enhance tutorial overlay once its ViewStub inflates, then starts the tutorial.
 * onInflate looks up each required child in a fixed order and stores an EnhanceTutorialBinding on
 * the activity. It places two guidelines from the heights of the activity's top bar and model bar
 * and attaches click dispatchers to the root and the action button. It then shows the models
 * tutorial if the slider tutorial was seen before, or otherwise reports the slider tutorial
 * launch. Finally it marks the slider tutorial as shown and dims the status bar. A missing child
 * throws NullPointerException naming it.
 */
package app.enhance;

import androidx.viewbinding.ViewBindings;
import app.ui.support.OverlayClickDispatcher;
import app.ui.support.BannerClickDispatcher;
import com.google.firebase.ktx.Firebase;
import base.PrefsUtils;
import app.util.AndroidUtils;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import com.airbnb.lottie.LottieAnimationView;

import databinding.EnhanceBinding;
import databinding.EnhanceTutorialBinding;


import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import kotlin.jvm.internal.Intrinsics;
import analytics.AnalyticsHolder;

public final class TutorialInflateListener implements ViewStub.OnInflateListener {
   public final EnhanceImageActivity this$0;

   public TutorialInflateListener(EnhanceImageActivity activity) {
      this.this$0 = activity;
   }

   @Override
   public final void onInflate(ViewStub stub, View view) {
      EnhanceImageActivity activity = this.this$0;
      // i always holds the id being looked up, so after a failed lookup it names the missing view.
      // For example, if line2 is absent, i is R.id.line2 when control reaches the throw.
      int i = R.id.btnTutorialAction;
      // Each lookup runs only if all earlier ones succeeded, so the first missing child ends the
      // search and later ones are never checked.
      Button button = (Button) ViewBindings.findChildViewById(view, R.id.btnTutorialAction);
      if (button != null) {
         i = R.id.btnTutorialModel1;
         TextView view1 = (TextView) ViewBindings.findChildViewById(view, R.id.btnTutorialModel1);
         if (view1 != null) {
            i = R.id.btnTutorialModel2;
            TextView view2 = (TextView) ViewBindings.findChildViewById(view, R.id.btnTutorialModel2);
            if (view2 != null) {
               i = R.id.btnTutorialModel3;
               TextView view3 = (TextView) ViewBindings.findChildViewById(view, R.id.btnTutorialModel3);
               if (view3 != null) {
                  i = R.id.guidelineBottom;
                  Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineBottom);
                  if (guideline != null) {
                     i = R.id.guidelineTop;
                     Guideline guideline1 = (Guideline) ViewBindings.findChildViewById(view, R.id.guidelineTop);
                     if (guideline1 != null) {
                        i = R.id.line;
                        ImageView view4 = (ImageView) ViewBindings.findChildViewById(view, R.id.line);
                        if (view4 != null) {
                           i = R.id.line2;
                           ImageView view5 = (ImageView) ViewBindings.findChildViewById(view, R.id.line2);
                           if (view5 != null) {
                              i = R.id.lottieAnimationView;
                              LottieAnimationView view6 = (LottieAnimationView) ViewBindings.findChildViewById(view,
                                    R.id.lottieAnimationView);
                              if (view6 != null) {
                                 i = R.id.tutorialGroupModels;
                                 Group group = (Group) ViewBindings.findChildViewById(view, R.id.tutorialGroupModels);
                                 if (group != null) {
                                    i = R.id.tutorialGroupSlider;
                                    Group group1 = (Group) ViewBindings.findChildViewById(view, R.id.tutorialGroupSlider);
                                    if (group1 != null) {
                                       i = R.id.tutorialLayoutResultModels;
                                       LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(view,
                                             R.id.tutorialLayoutResultModels);
                                       if (layout != null) {
                                          i = R.id.tvGuideline;
                                          TextView view7 = (TextView) ViewBindings.findChildViewById(view, R.id.tvGuideline);
                                          if (view7 != null) {
                                             // The root is cast to ConstraintLayout, so the
                                             // tutorial layout must have that root type or this
                                             // throws ClassCastException. Storing the binding here
                                             // is what makes the tutorialBinding null check in
                                             // SetupEventCoroutine skip a second inflate.
                                             activity.tutorialBinding = new EnhanceTutorialBinding((ConstraintLayout) view, button,
                                                   view1, view2, view3, guideline, guideline1, view4, view5,
                                                   view6, group, group1, layout, view7);
                                             EnhanceBinding binding = activity.binding;
                                             Intrinsics.checkNotNull(binding);
                                             // The top guideline starts at the top bar's height,
                                             // so the overlay leaves the bar uncovered. getHeight
                                             // returns 0 before layout, which would put the
                                             // guideline at the top edge.
                                             guideline1.setGuidelineBegin(binding.topBar.getHeight());
                                             EnhanceTutorialBinding tutorialBinding = activity.tutorialBinding;
                                             if (tutorialBinding != null) {
                                                Guideline guidelineBottom = tutorialBinding.guidelineBottom;
                                                if (guidelineBottom != null) {
                                                   EnhanceBinding binding1 = activity.binding;
                                                   Intrinsics.checkNotNull(binding1);
                                                   // The bottom guideline begins below both bars: a top
                                                   // bar of 56 px and a model bar of 120 px put it at
                                                   // 176 px.
                                                   int height = binding1.topBar.getHeight();
                                                   EnhanceBinding binding2 = activity.binding;
                                                   Intrinsics.checkNotNull(binding2);
                                                   guidelineBottom.setGuidelineBegin(binding2.modelBar.getHeight() + height);
                                                }
                                             }
                                             // Taps anywhere on the overlay root go to one
                                             // dispatcher, and the action button gets its own;
                                             // both are built with this activity.
                                             view.setOnClickListener(new OverlayClickDispatcher(activity, 3));
                                             EnhanceTutorialBinding tutorialBinding1 = activity.tutorialBinding;
                                             if (tutorialBinding1 != null) {
                                                Button btnTutorialAction = tutorialBinding1.btnTutorialAction;
                                                if (btnTutorialAction != null) {
                                                   btnTutorialAction.setOnClickListener(new BannerClickDispatcher(activity, 4));
                                                }
                                             }
                                             Context context = IxveLioApplication.instance;
                                             if (context == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("instance");
                                                throw null;
                                             }
                                             // Slider tutorial already seen: go straight to the models tutorial
                                             if (context.getSharedPreferences("snap_edit", 0)
                                                   .getBoolean("SHOWN_ENHANCE_SLIDER_TUTORIAL", false)) {
                                                activity.showModelsTutorial();
                                             } else {
                                                Bundle bundle = new Bundle();
                                                AnalyticsHolder.getAnalytics(Firebase.INSTANCE).a
                                                      .d(null, "TUTORIAL_VIEW_BEFORE_AFTER_LAUNCH",
                                                      bundle, false, true, null);
                                             }
                                             IxveLioApplication application = IxveLioApplication.instance;
                                             if (application == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("instance");
                                                throw null;
                                             }
                                             // Written on both paths, so after the first inflation
                                             // the slider tutorial counts as seen.
                                             // SetupEventCoroutine then skips inflation once the
                                             // models flag is true as well.
                                             PrefsUtils.putBoolean(application, "snap_edit", 0,
                                                   "SHOWN_ENHANCE_SLIDER_TUTORIAL", true);
                                             // The status bar takes the tutorial_dimmed_background
                                             // color while the overlay is inflated.
                                             AndroidUtils.setStatusBarColor(activity, R.color.tutorial_dimmed_background, false);
                                             return;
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
            }
         }
      }
      // Reached only from a failed lookup. getResourceName turns i into the resource's full name
      // for the message.
      String resourceName = view.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }
}
