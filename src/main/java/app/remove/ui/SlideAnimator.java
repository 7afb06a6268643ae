/*
 * Slides a view off and back onto the screen along one edge by changing its translation. Each Edge
 * gives the axis and the distance, the view's size plus the margin on that side, that moves it
 * fully past that edge. The constructor can start the view hidden, parking it at that offset, at
 * once if it is already laid out or after its first layout through OneShotLayoutListener.
 * animateVisibility then animates the translation to 0 to show and back to the offset to hide,
 * over 200 ms with a shared decelerating interpolator.
 */
package app.remove.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.animation.DecelerateInterpolator;

import java.util.Objects;
import java.util.WeakHashMap;

import actions.CallbackAction;
import kotlin.jvm.functions.Function1;
import kotlin.NoWhenBranchMatchedException;
import handlers.DispatchRunnable;
import kotlin.Unit;
import androidx.core.view.ViewPropertyAnimatorCompat;
import viewutil.ViewSupport;
import kotlin.jvm.internal.Intrinsics;

public final class SlideAnimator {
    /**
     * One interpolator shared by all instances.
     */
    public static final DecelerateInterpolator interpolator = new DecelerateInterpolator();
    public final Edge edge;
    public final View view;
    /**
     * applyTranslation, isSlidOff and translateAnimator map axes by ordinal, X 0, Y 1 and Z 2, so
     * reordering these constants changes which translation they set.
     */
    public enum Axis {
        X,
        Y,
        Z
    }
    public enum Edge {
        TOP(Axis.Y) {
            @Override
            public float computeOffset(View view) {
                ViewGroup.MarginLayoutParams marginLayoutParams;
                Intrinsics.checkNotNullParameter(view, "view");
                float height = (float) view.getHeight();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    marginLayoutParams = null;
                }
                // Negative, so the view moves up past its top margin; height 120 with topMargin 16
                // gives -136. Without margin parameters the margin counts as 0.
                return -(height + ((float) (marginLayoutParams != null ? marginLayoutParams.topMargin : 0)));
            }
        },
        LEFT(Axis.X) {
            @Override
            public float computeOffset(View view) {
                ViewGroup.MarginLayoutParams marginLayoutParams;
                Intrinsics.checkNotNullParameter(view, "view");
                float width = (float) view.getWidth();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    marginLayoutParams = null;
                }
                // Negative X offset: width 200 and leftMargin 8 give -208.
                return -(width + ((float) (marginLayoutParams != null ? marginLayoutParams.leftMargin : 0)));
            }
        },
        RIGHT(Axis.X) {
            @Override
            public float computeOffset(View view) {
                ViewGroup.MarginLayoutParams marginLayoutParams;
                Intrinsics.checkNotNullParameter(view, "view");
                float width = (float) view.getWidth();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    marginLayoutParams = null;
                }
                // Positive X offset: width 200 and rightMargin 8 give 208.
                return width + ((float) (marginLayoutParams != null ? marginLayoutParams.rightMargin : 0));
            }
        },
        BOTTOM(Axis.Y) {
            @Override
            public float computeOffset(View view) {
                ViewGroup.MarginLayoutParams marginLayoutParams;
                Intrinsics.checkNotNullParameter(view, "view");
                float height = (float) view.getHeight();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                } else {
                    marginLayoutParams = null;
                }
                // Positive Y offset: height 120 and bottomMargin 16 give 136.
                return height + ((float) (marginLayoutParams != null ? marginLayoutParams.bottomMargin : 0));
            }
        };
        
        /**
         * Each edge uses X or Y; no edge uses Z.
         */
        public final Axis axis;

        public abstract float computeOffset(View view);

        Edge(Axis targetAxis) {
            this.axis = targetAxis;
        }
    }

    public SlideAnimator(View targetView, Edge targetEdge, boolean initiallyVisible, int defaultsMask) {
        // Bit 4 marks the visibility argument as not supplied
        if ((defaultsMask & 4) != 0) {
            initiallyVisible = false;
        }
        this.view = targetView;
        this.edge = targetEdge;
        if (!initiallyVisible) {
            WeakHashMap<View, ViewPropertyAnimatorCompat> animators = ViewSupport.animators;
            // Only an attached view with no pending layout has a current size; otherwise the
            // offset would be just the margin, so the move waits for the next layout.
            if (ViewSupport.AttachHelper.isAttachedToWindow(targetView) && !targetView.isLayoutRequested()) {
                applyTranslation(this, targetView, targetEdge.axis, targetEdge.computeOffset(targetView));
                targetView.setVisibility(View.GONE);
                return;
            }
            targetView.addOnLayoutChangeListener(new OneShotLayoutListener(this));
        }
    }

    /**
     * Static, with the instance only checked for null; the axis picks which translation setter
     * gets the value.
     */
    public static final void applyTranslation(SlideAnimator slideAnimator, View targetView, Axis axis, float value) {
        Objects.requireNonNull(slideAnimator);
        int ordinal = axis.ordinal();
        if (ordinal == 0) {
            targetView.setTranslationX(value);
        } else if (ordinal == 1) {
            targetView.setTranslationY(value);
        } else if (ordinal == 2) {
            targetView.setTranslationZ(value);
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Showing runs unless the view is VISIBLE and in place. It sets VISIBLE first, then animates back to
     * 0 over 200 ms. Hiding runs only when the view is VISIBLE. If the view is already in the
     * requested state, no animation starts and the callback is never called.
     */
    public final void animateVisibility(boolean show, Function1<? super Boolean, Unit> callback) {
        if (show) {
            if (!(this.view.getVisibility() == 0) || isSlidOff()) {
                // VISIBLE is set before the animation starts so the slide-in can be seen.
                this.view.setVisibility(View.VISIBLE);
                ViewPropertyAnimator animator = this.view.animate();
                Intrinsics.checkNotNullExpressionValue(animator, "view.animate()");
                translateAnimator(animator, this.edge.axis, 0.0f).setDuration(200).setInterpolator(interpolator).withEndAction(new CallbackAction(callback, 1));
            }
        } else if (!(this.view.getVisibility() != 0)) {
            ViewPropertyAnimator animator = this.view.animate();
            Intrinsics.checkNotNullExpressionValue(animator, "view.animate()");
            // The offset is recomputed now, so a size or margin change since construction is
            // reflected in how far the view slides.
            translateAnimator(animator, this.edge.axis, this.edge.computeOffset(this.view)).setDuration(200).setInterpolator(interpolator).withEndAction(new DispatchRunnable(this, callback, 5));
        }
    }

    /**
     * Whether the view still sits translated off along the edge's axis: a caller may make it VISIBLE
     * before asking to show it, as Home does with the tools sheet.
     */
    private boolean isSlidOff() {
        // For Z the check uses translationZ, though no edge uses that axis.
        int ordinal = this.edge.axis.ordinal();
        if (ordinal == 0) {
            return this.view.getTranslationX() != 0.0f;
        } else if (ordinal == 1) {
            return this.view.getTranslationY() != 0.0f;
        }
        return this.view.getTranslationZ() != 0.0f;
    }

    /**
     * Returns the same animator with the translation target set, so the caller can chain duration,
     * interpolator and end action.
     */
    public final ViewPropertyAnimator translateAnimator(ViewPropertyAnimator viewPropertyAnimator, Axis axis, float value) {
        int ordinal = axis.ordinal();
        if (ordinal == 0) {
            ViewPropertyAnimator translationX = viewPropertyAnimator.translationX(value);
            Intrinsics.checkNotNullExpressionValue(translationX, "translationX(value)");
            return translationX;
        } else if (ordinal == 1) {
            ViewPropertyAnimator translationY = viewPropertyAnimator.translationY(value);
            Intrinsics.checkNotNullExpressionValue(translationY, "translationY(value)");
            return translationY;
        } else if (ordinal == 2) {
            ViewPropertyAnimator translationZ = viewPropertyAnimator.translationZ(value);
            Intrinsics.checkNotNullExpressionValue(translationZ, "translationZ(value)");
            return translationZ;
        } else {
            throw new NoWhenBranchMatchedException();
        }
    }
}
