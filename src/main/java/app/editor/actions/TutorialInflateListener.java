/*
 * Binds the views of a tutorial overlay once its ViewStub inflates, and wires up the overlay's
 * click handlers. Kind 0 casts the owner to EditPhotoActivity and stores an AutoAiTutorialBinding
 * on it; any other kind casts it to HomeActivity and stores an AddPhotoTutorialBinding. Both paths
 * look up each child by id in a fixed order and throw a NullPointerException naming the first id
 * not found. On success, both tint the status bar with tutorial_dimmed_background. The auto AI
 * path reads a preference flag to choose between showBrushTutorial and a launch event, while the
 * add-photo path always logs its launch event before any lookup.
 */
package app.editor.actions;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.slider.Slider;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsHolder;

import app.base.observer.BaseActivity;

import databinding.AddPhotoTutorialBinding;
import databinding.AutoAiTutorialBinding;

import app.dialog.ScreenClickListener;

import app.remove.ui.MenuClickListener;
import app.remove.ui.MultiActionClickListener;
import app.remove.ui.PermissionAndTutorialClickListener;
import app.remove.ui.TutorialClickListener;

import app.util.AndroidUtils;
import app.util.ValidationUtils;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.customview.RotationFloatingActionButton;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import ixvelio.app.remove.screen.home.HomeActivity;
import com.google.firebase.FirebaseApp;

/**
 * Inflate listener for the tutorial ViewStubs:
 *  - kind 0: auto AI tutorial overlay (EditPhotoActivity)
 *  - any other kind: add-photo tutorial overlay (HomeActivity)
 */
public final class TutorialInflateListener implements ViewStub.OnInflateListener {

    /**
     * Fixed at construction, so a given listener always takes the same path.
     */
    public final int kind; // 0 = auto AI tutorial, otherwise add-photo tutorial
    /**
     * Typed as Object so one listener can serve both activities. Its real type must match kind,
     * because onInflate casts it without checking and a mismatch throws ClassCastException.
     */
    public final Object owner;

    public TutorialInflateListener(BaseActivity owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onInflate(ViewStub stub, View inflated) {
        // Called with the root of the freshly inflated layout; the stub argument itself is not
        // used.
        if (kind == 0) {
            // Kind 0 requires an EditPhotoActivity owner.
            autoAi((ixvelio.app.remove.screen.editor.EditPhotoActivity) owner, inflated);
        } else {
            // Every non-zero kind, negative values included, comes here and requires a
            // HomeActivity owner.
            addPhoto((ixvelio.app.remove.screen.home.HomeActivity) owner, inflated);
        }
    }

    // case 0
    private static void autoAi(ixvelio.app.remove.screen.editor.EditPhotoActivity this$0, View view) {
        int defaultValue = ixvelio.app.remove.screen.editor.EditPhotoActivity.DEFAULT_INT;
        // Throws if the activity is null, before any view is looked up.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // i10 always holds the id currently being looked up, so wherever the chain stops, the
        // final throw names exactly that missing view.
        int i10 = ixvelio.app.remove.R.id.btnTutorialAction;
        // A null result counts as a missing view. Each lookup is nested inside the success of the
        // previous one, so the lookups run in a fixed order and stop at the first id that is
        // absent.
        Button button = (Button) ValidationUtils.findViewById2(view, i10);
        if (button != null) {
            i10 = ixvelio.app.remove.R.id.btnTutorialEraser;
            ImageButton imageButton = (ImageButton) ValidationUtils.findViewById2(view, i10);
            if (imageButton != null) {
                i10 = ixvelio.app.remove.R.id.btnTutorialHand;
                ImageButton imageButton2 = (ImageButton) ValidationUtils.findViewById2(view, i10);
                if (imageButton2 != null) {
                    i10 = ixvelio.app.remove.R.id.dummyBody;
                    // dummyBody and dummyHeader are kept as plain Views without a cast, so a view
                    // of any class with these ids is accepted.
                    View dummyBody = ValidationUtils.findViewById2(view, i10);
                    if (dummyBody != null) {
                        i10 = ixvelio.app.remove.R.id.dummyHeader;
                        View dummyHeader = ValidationUtils.findViewById2(view, i10);
                        if (dummyHeader != null) {
                            i10 = ixvelio.app.remove.R.id.groupTutorialAutoAI;
                            // Unlike the plain views, this is cast to Group. An element with this
                            // id but another class throws ClassCastException instead of the
                            // missing-view error.
                            Group groupTutorialAutoAI = (Group) ValidationUtils.findViewById2(view, i10);
                            if (groupTutorialAutoAI != null) {
                                i10 = ixvelio.app.remove.R.id.groupTutorialBrush;
                                Group groupTutorialBrush = (Group) ValidationUtils.findViewById2(view, i10);
                                if (groupTutorialBrush != null) {
                                    i10 = ixvelio.app.remove.R.id.imgTutorialAIDetect;
                                    // This image is kept as AppCompatImageView, while the other
                                    // images are stored as ImageView.
                                    AppCompatImageView appCompatImageView = (AppCompatImageView) ValidationUtils.findViewById2(view, i10);
                                    if (appCompatImageView != null) {
                                        i10 = ixvelio.app.remove.R.id.imgTutorialBrush;
                                        ImageView imageView = (ImageView) ValidationUtils.findViewById2(view, i10);
                                        if (imageView != null) {
                                            i10 = ixvelio.app.remove.R.id.ivTutorialHighlightAutoAI;
                                            ImageView ivTutorialHighlightAutoAI = (ImageView) ValidationUtils.findViewById2(view, i10);
                                            if (ivTutorialHighlightAutoAI != null) {
                                                i10 = ixvelio.app.remove.R.id.ivTutorialHighlightBrush;
                                                ImageView ivTutorialHighlightBrush = (ImageView) ValidationUtils.findViewById2(view, i10);
                                                if (ivTutorialHighlightBrush != null) {
                                                    i10 = ixvelio.app.remove.R.id.layoutTutorialButton;
                                                    ConstraintLayout layoutTutorialButton = (ConstraintLayout) ValidationUtils.findViewById2(view, i10);
                                                    if (layoutTutorialButton != null) {
                                                        i10 = ixvelio.app.remove.R.id.tutorialAnimation;
                                                        // The Lottie animation view is only stored in the
                                                        // binding; nothing in this method starts it.
                                                        LottieAnimationView lottieAnimationView = (LottieAnimationView) ValidationUtils.findViewById2(view, i10);
                                                        if (lottieAnimationView != null) {
                                                            i10 = ixvelio.app.remove.R.id.tutorialAutoAILine;
                                                            ImageView tutorialAutoAILine = (ImageView) ValidationUtils.findViewById2(view, i10);
                                                            if (tutorialAutoAILine != null) {
                                                                i10 = ixvelio.app.remove.R.id.tutorialBrush;
                                                                // tutorialBrush and tutorialDetectAI are the two
                                                                // rows that get click listeners further down, read
                                                                // back through the binding.
                                                                LinearLayout tutorialBrush = (LinearLayout) ValidationUtils.findViewById2(view, i10);
                                                                if (tutorialBrush != null) {
                                                                    i10 = ixvelio.app.remove.R.id.tutorialBrushLine;
                                                                    ImageView tutorialBrushLine = (ImageView) ValidationUtils.findViewById2(view, i10);
                                                                    if (tutorialBrushLine != null) {
                                                                        i10 = ixvelio.app.remove.R.id.tutorialDetectAI;
                                                                        LinearLayout tutorialDetectAI = (LinearLayout) ValidationUtils.findViewById2(view, i10);
                                                                        if (tutorialDetectAI != null) {
                                                                            i10 = ixvelio.app.remove.R.id.tutorialSlider;
                                                                            // The slider is captured for the binding but gets no
                                                                            // listener in this method.
                                                                            Slider tutorialSlider = (Slider) ValidationUtils.findViewById2(view, i10);
                                                                            if (tutorialSlider != null) {
                                                                                i10 = ixvelio.app.remove.R.id.tvGuideline;
                                                                                TextView tvGuideline = (TextView) ValidationUtils.findViewById2(view, i10);
                                                                                if (tvGuideline != null) {
                                                                                    i10 = ixvelio.app.remove.R.id.tvTutorialAutoAI;
                                                                                    TextView tvTutorialAutoAI = (TextView) ValidationUtils.findViewById2(view, i10);
                                                                                    if (tvTutorialAutoAI != null) {
                                                                                        i10 = ixvelio.app.remove.R.id.vTutorialSlider;
                                                                                        ConstraintLayout vTutorialSlider = (ConstraintLayout) ValidationUtils.findViewById2(view, i10);
                                                                                        // Reached only when all twenty-one child lookups
                                                                                        // have succeeded.
                                                                                        if (vTutorialSlider != null) {
                                                                                            // The inflated root itself must be a
                                                                                            // ConstraintLayout; it becomes the first constructor
                                                                                            // argument and the binding's root.
                                                                                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                                                                                            // Stored on the activity before any listener is set,
                                                                                            // because the steps below read the views back from
                                                                                            // tutorialBinding rather than from the local
                                                                                            // variables.
                                                                                            this$0.tutorialBinding = new AutoAiTutorialBinding(constraintLayout, button, imageButton, imageButton2, dummyBody, dummyHeader, groupTutorialAutoAI, groupTutorialBrush, appCompatImageView, imageView, ivTutorialHighlightAutoAI, ivTutorialHighlightBrush, layoutTutorialButton, lottieAnimationView, tutorialAutoAILine, tutorialBrush, tutorialBrushLine, tutorialDetectAI, tutorialSlider, tvGuideline, tvTutorialAutoAI, vTutorialSlider);
                                                                                            if (constraintLayout != null) {
                                                                                                // Taps on the overlay root go to a MenuClickListener
                                                                                                // bound to this activity with the value 3. Taps on
                                                                                                // the action button and on the two rows go to their
                                                                                                // own listeners, since a clicked child consumes the
                                                                                                // tap.
                                                                                                constraintLayout.setOnClickListener(new MenuClickListener(this$0, 3));
                                                                                            }
                                                                                            // Each listener is set through a fresh read of
                                                                                            // tutorialBinding with null checks, so a null
                                                                                            // binding or field just skips that listener instead
                                                                                            // of throwing.
                                                                                            AutoAiTutorialBinding autoAiTutorialBinding = this$0.tutorialBinding;
                                                                                            if (autoAiTutorialBinding != null) {
                                                                                                Button button2 = autoAiTutorialBinding.btnTutorialAction;
                                                                                                if (button2 != null) {
                                                                                                    // The action button, the detect-AI row and the brush
                                                                                                    // row each get their own listener object bound to
                                                                                                    // this activity. The integer passed with each one is
                                                                                                    // handed over unchanged.
                                                                                                    button2.setOnClickListener(new TutorialClickListener(this$0, 2));
                                                                                                }
                                                                                            }
                                                                                            AutoAiTutorialBinding autoAiTutorialBinding2 = this$0.tutorialBinding;
                                                                                            if (autoAiTutorialBinding2 != null) {
                                                                                                LinearLayout linearLayout = autoAiTutorialBinding2.tutorialDetectAI;
                                                                                                if (linearLayout != null) {
                                                                                                    linearLayout.setOnClickListener(new PermissionAndTutorialClickListener(this$0, 2));
                                                                                                }
                                                                                            }
                                                                                            AutoAiTutorialBinding autoAiTutorialBinding3 = this$0.tutorialBinding;
                                                                                            if (autoAiTutorialBinding3 != null) {
                                                                                                LinearLayout linearLayout2 = autoAiTutorialBinding3.tutorialBrush;
                                                                                                if (linearLayout2 != null) {
                                                                                                    linearLayout2.setOnClickListener(new MultiActionClickListener(this$0, 2));
                                                                                                }
                                                                                            }
                                                                                            // The application instance must already be set;
                                                                                            // otherwise this throws before the preference read
                                                                                            // and before the status bar change.
                                                                                            Context context = IxveLioApplication.instance;
                                                                                            if (context == null) {
                                                                                                Intrinsics.throwUninitializedPropertyAccessException("instance");
                                                                                                throw null;
                                                                                            }
                                                                                            // Reads SHOWN_AI_TUTORIAL from the snap_edit
                                                                                            // preferences in private mode, defaulting to false.
                                                                                            // On a first run with no stored key, the launch
                                                                                            // event is sent and showBrushTutorial is not called
                                                                                            // from here.
                                                                                            if (context.getSharedPreferences("snap_edit", 0).getBoolean("SHOWN_AI_TUTORIAL", false)) {
                                                                                                // When the flag is set, the activity goes straight
                                                                                                // to showBrushTutorial and no launch event is sent.
                                                                                                this$0.showBrushTutorial();
                                                                                            } else {
                                                                                                // The launch event carries an empty bundle, with no
                                                                                                // session_id key.
                                                                                                Bundle bundle = new Bundle();
                                                                                                // lazily creates the shared analytics instance
                                                                                                if (AnalyticsHolder.analytics == null) {
                                                                                                    // Double-checked creation: the outer null test skips
                                                                                                    // the lock once the instance exists. The inner test,
                                                                                                    // taken under the lock, stops two threads that both
                                                                                                    // saw null from creating it twice.
                                                                                                    synchronized (AnalyticsHolder.lock) {
                                                                                                        if (AnalyticsHolder.analytics == null) {
                                                                                                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                                                                                                            // Built from the default FirebaseApp's application
                                                                                                            // context, so FirebaseApp must already be
                                                                                                            // initialised or getInstance throws
                                                                                                            // IllegalStateException.
                                                                                                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                                FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
                                                                                                // Throws if the shared instance is still null at
                                                                                                // this point.
                                                                                                Intrinsics.checkNotNull(firebaseAnalytics);
                                                                                                firebaseAnalytics.a.d(null, "TUTORIAL_VIEW_AUTO_AI_LAUNCH", bundle, false, true, null);
                                                                                            }
                                                                                            // Runs only on full success, after every listener is
                                                                                            // attached, so a failed lookup leaves the status bar
                                                                                            // untouched.
                                                                                            AndroidUtils.setStatusBarColor(this$0, R.color.tutorial_dimmed_background, false);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // When the very first lookup fails, i10 is set to that same btnTutorialAction id,
            // keeping the error message correct.
            i10 = ixvelio.app.remove.R.id.btnTutorialAction;
        }
        // Shared exit for every failed lookup. getResourceName turns the numeric id into its
        // package:id/name form, so the message ends with, for example, :id/tvGuideline rather than
        // a raw number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i10)));
    }

    // default case
    private static void addPhoto(HomeActivity this$0, View view) {
        int defaultValue = HomeActivity.DEFAULT_INT;
        // Throws if the HomeActivity is null.
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // The add-photo launch event is sent before any view lookup, so it is logged even when a
        // required view is missing and the method then throws.
        Bundle bundle = new Bundle();
        // lazily creates the shared analytics instance
        if (AnalyticsHolder.analytics == null) {
            // Uses the same lazy, double-checked creation of the shared analytics instance as the
            // auto AI path.
            synchronized (AnalyticsHolder.lock) {
                if (AnalyticsHolder.analytics == null) {
                    FirebaseApp firebaseApp = FirebaseApp.getInstance();
                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                }
            }
        }
        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.analytics;
        Intrinsics.checkNotNull(firebaseAnalytics);
        firebaseAnalytics.a.d(null, "TUTORIAL_VIEW_ADD_PHOTO_LAUNCH", bundle, false, true, null);
        // i10 starts as the tvGuideline id, which is the id reported when only the last lookup
        // fails. Earlier failures overwrite it with the id that was missing.
        int i10 = R.id.tvGuideline;
        // The first lookup passes its id directly, so if it fails, the outer else branch sets i10.
        Button button = (Button) ValidationUtils.findViewById2(view, R.id.btnTutorialAction);
        if (button != null) {
            // i11 holds the id of the current lookup in the middle of the chain. The matching else
            // branch copies it into i10 when that lookup fails.
            int i11 = R.id.layoutHighlight;
            FrameLayout frameLayout = (FrameLayout) ValidationUtils.findViewById2(view, i11);
            if (frameLayout != null) {
                i11 = R.id.line;
                ImageView imageView = (ImageView) ValidationUtils.findViewById2(view, i11);
                if (imageView != null) {
                    i11 = R.id.tutorialAddPhoto;
                    // Besides the action button and the root, this RotationFloatingActionButton is
                    // the only view given a listener here.
                    RotationFloatingActionButton rotationFloatingActionButton = (RotationFloatingActionButton) ValidationUtils.findViewById2(view, i11);
                    if (rotationFloatingActionButton != null) {
                        // No else branch follows this check, so when tvGuideline is missing, i10
                        // keeps its starting tvGuideline value and the throw names it.
                        TextView textView = (TextView) ValidationUtils.findViewById2(view, R.id.tvGuideline);
                        if (textView != null) {
                            // The root must be a ConstraintLayout; the binding stores it together
                            // with the five children found above.
                            ConstraintLayout constraintLayout = (ConstraintLayout) view;
                            this$0.introBinding = new AddPhotoTutorialBinding(constraintLayout, button, frameLayout, imageView, rotationFloatingActionButton, textView);
                            // The add-photo button's listener is attached through the local
                            // variable before the binding is read back; the value 2 goes to
                            // ScreenClickListener as is.
                            rotationFloatingActionButton.setOnClickListener(new ScreenClickListener(this$0, 2));
                            AddPhotoTutorialBinding addPhotoTutorialBinding = this$0.introBinding;
                            ViewGroup root;
                            // The root's listener is attached through introBinding on the activity
                            // and skipped if the binding or its root is null.
                            if (!(addPhotoTutorialBinding == null) && (root = addPhotoTutorialBinding.root) != null) {
                                root.setOnClickListener(new MenuClickListener(this$0, 4));
                            }
                            AddPhotoTutorialBinding addPhotoTutorialBinding2 = this$0.introBinding;
                            // The assignment inside the condition reuses the local button variable
                            // for the binding's own action button before attaching its listener.
                            if (!(addPhotoTutorialBinding2 == null) && (button = addPhotoTutorialBinding2.btnTutorialAction) != null) {
                                button.setOnClickListener(new TutorialClickListener(this$0, 3));
                            }
                            // Reached only after all three listeners are attached.
                            AndroidUtils.setStatusBarColor(this$0, R.color.tutorial_dimmed_background, false);
                            return;
                        }
                    } else {
                        // tutorialAddPhoto was not found, so i10 takes that id from i11.
                        i10 = i11;
                    }
                } else {
                    // The line image was not found, so i10 takes that id from i11.
                    i10 = i11;
                }
            } else {
                // layoutHighlight was not found, so i10 takes that id from i11.
                i10 = i11;
            }
        } else {
            // The action button was not found; its id is set directly.
            i10 = R.id.btnTutorialAction;
        }
        // Shared exit for every failed lookup; the message names whichever id i10 ended on.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i10)));
    }
}
