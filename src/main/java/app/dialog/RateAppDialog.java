/*
 * Shows a rating dialog with five stars, close, exit and rate buttons, and an optional native ad.
 * Companion.newInstance records the ad flag in the fragment arguments. onCreate logs a launch
 * event, and onCreateView returns the lazily inflated layout. onStart sizes the window to the
 * screen width minus two margins. onViewCreated gives each control a listener built with this
 * dialog. It shows the ad only when the flag is set, an ad is loaded and remote config enables
 * ads. setRating keeps the rating field, the star images and the animated fifth star in step.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import analytics.AnalyticsHolder;

import app.ui.support.ActionDispatcher;
import app.ui.support.ClickDispatcher;
import app.util.ValidationUtils;

import databinding.DialogRatingBinding;


import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.Objects;

import androidx.core.os.BundleKt;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;

import com.google.android.gms.ads.nativead.NativeAd;

import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.NativeAdView;
import ixvelio.app.remove.repository.AdsService;

import util.BooleanUtils;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;

import subscription.RemoteConfigRepository;
import com.google.firebase.FirebaseApp;

public final class RateAppDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Single holder of the newInstance factory, reached as RateAppDialog.Companion.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Must be assigned before the view is created; when it is null, onViewCreated hides the exit
     * button.
     */
    public Function0<Unit> exitCallback;
    /**
     * Number of highlighted stars, written only by setRating; it starts at 0.
     */
    public int rating;
    public Function0<Unit> rateCallback;
    /**
     * Holds the DialogRatingBinding created once by BindingFactory and reused by every getBinding
     * call.
     */
    public final Lazy bindingLazy;

    public RateAppDialog() {
        Lazy bindingLazy;
        // Deferred, like in ConfirmDialog, because inflation needs the fragment's layout inflater,
        // which is only usable once the fragment is attached.
        bindingLazy = LazyKt.lazy(new BindingFactory());
        this.bindingLazy = bindingLazy;
    }

    public final DialogRatingBinding getBinding() {
        return (DialogRatingBinding) this.bindingLazy.getValue();
    }

    /**
     * Highlights the first rating stars and resets the rest. For example, rating 3 highlights
     * stars 1 to 3, resets 4 and 5, shows the animation and hides star 5. Rating 5 highlights all
     * five and shows star 5 in place of the animation. A value of 0 or below highlights none, and
     * a value above 5 highlights all but still shows the animation.
     */
    public final void setRating(int rating) {
        this.rating = rating;
        int index = 0;
        // The list is in star order, so index i refers to star i + 1.
        for (Object obj : CollectionsKt.listOf(new ImageView[]{getBinding().btnStar1, getBinding().btnStar2, getBinding().btnStar3, getBinding().btnStar4, getBinding().btnStar5})) {
            int next = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ImageView star = (ImageView) obj;
            // index is zero-based, so rating 2 highlights indices 0 and 1, which are the first two
            // stars.
            if (index < rating) {
                star.setImageResource(R.drawable.ic_star_highlight);
            } else {
                star.setImageResource(R.drawable.ic_star_normal);
            }
            index = next;
        }
        // The fifth star is replaced by the animation until the full rating is chosen
        if (rating == 5) {
            // 4 is View.INVISIBLE, which hides the animation but keeps its space in the layout; 0
            // is View.VISIBLE.
            View lottieStar = getBinding().lottieStar;
            lottieStar.setVisibility(4);
            View btnStar5 = getBinding().btnStar5;
            btnStar5.setVisibility(0);
            return;
        }
        // Any rating other than exactly 5 shows the animation and hides star 5, so after any
        // setRating call exactly one of the two is visible.
        View lottieStar2 = getBinding().lottieStar;
        lottieStar2.setVisibility(0);
        View btnStar52 = getBinding().btnStar5;
        btnStar52.setVisibility(4);
    }

    /**
     * Inflates dialog_rating and looks up its fourteen child views. i tracks the id being looked
     * up so the error names the first missing one. The root must be a ConstraintLayout for the
     * final cast to succeed.
     */
    private final class BindingFactory extends Lambda implements Function0 {
        public BindingFactory() {
            super(0);
        }

        @Override
        public final DialogRatingBinding invoke() {
            // Inflated without a parent; onCreateView returns this root to the fragment.
            View viewInflate = RateAppDialog.this.getLayoutInflater().inflate(R.layout.dialog_rating, null, false);
            int i = R.id.btnClose;
            ImageButton imageButton = (ImageButton) ValidationUtils.findViewById2(viewInflate, R.id.btnClose);
            if (imageButton != null) {
                i = R.id.btnExit;
                LinearLayout linearLayout = (LinearLayout) ValidationUtils.findViewById2(viewInflate, R.id.btnExit);
                if (linearLayout != null) {
                    i = R.id.btnRate;
                    LinearLayout linearLayout2 = (LinearLayout) ValidationUtils.findViewById2(viewInflate, R.id.btnRate);
                    if (linearLayout2 != null) {
                        i = R.id.btnStar1;
                        ImageView imageView = (ImageView) ValidationUtils.findViewById2(viewInflate, R.id.btnStar1);
                        if (imageView != null) {
                            i = R.id.btnStar2;
                            ImageView imageView2 = (ImageView) ValidationUtils.findViewById2(viewInflate, R.id.btnStar2);
                            if (imageView2 != null) {
                                i = R.id.btnStar3;
                                ImageView imageView3 = (ImageView) ValidationUtils.findViewById2(viewInflate, R.id.btnStar3);
                                if (imageView3 != null) {
                                    i = R.id.btnStar4;
                                    ImageView imageView4 = (ImageView) ValidationUtils.findViewById2(viewInflate, R.id.btnStar4);
                                    if (imageView4 != null) {
                                        i = R.id.btnStar5;
                                        ImageView imageView5 = (ImageView) ValidationUtils.findViewById2(viewInflate, R.id.btnStar5);
                                        if (imageView5 != null) {
                                            i = R.id.lottieStar;
                                            LottieAnimationView lottieAnimationView = (LottieAnimationView) ValidationUtils.findViewById2(viewInflate, R.id.lottieStar);
                                            if (lottieAnimationView != null) {
                                                i = R.id.native_ad;
                                                NativeAdView nativeAdView = (NativeAdView) ValidationUtils.findViewById2(viewInflate, R.id.native_ad);
                                                if (nativeAdView != null) {
                                                    i = R.id.tvCancel;
                                                    TextView textView = (TextView) ValidationUtils.findViewById2(viewInflate, R.id.tvCancel);
                                                    if (textView != null) {
                                                        i = R.id.tvConfirm;
                                                        TextView textView2 = (TextView) ValidationUtils.findViewById2(viewInflate, R.id.tvConfirm);
                                                        if (textView2 != null) {
                                                            i = R.id.tvRatingBody;
                                                            TextView textView3 = (TextView) ValidationUtils.findViewById2(viewInflate, R.id.tvRatingBody);
                                                            if (textView3 != null) {
                                                                i = R.id.tvRatingTitle;
                                                                TextView textView4 = (TextView) ValidationUtils.findViewById2(viewInflate, R.id.tvRatingTitle);
                                                                if (textView4 != null) {
                                                                    return new DialogRatingBinding((ConstraintLayout) viewInflate, imageButton, linearLayout, linearLayout2, imageView, imageView2, imageView3, imageView4, imageView5, lottieAnimationView, nativeAdView, textView, textView2, textView3, textView4);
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
            // Reached only when a lookup returns null.
            throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The launch event carries no parameters. Because it is logged in onCreate, it fires again
        // whenever the fragment is recreated.
        Bundle eventParams = new Bundle();
        // Lazily create the shared analytics instance
        if (AnalyticsHolder.instance == null) {
            // Second null check under the lock, so concurrent first callers create only one
            // analytics instance.
            synchronized (AnalyticsHolder.lock) {
                if (AnalyticsHolder.instance == null) {
                    FirebaseApp app = FirebaseApp.getInstance();
                    AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                }
            }
        }
        FirebaseAnalytics analytics = AnalyticsHolder.instance;
        Objects.requireNonNull(analytics);
        analytics.a.d(null, "POPUP_RATE_APP_LAUNCH", eventParams, false, true, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Window window;
        Dialog dialog = getDialog();
        // Applied only when the fragment is hosted in a dialog that has a window.
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_rounded_action_sheet);
        }
        ConstraintLayout root = getBinding().root;
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = null;
        // Width is the screen width minus margin_2 on each side. For example, a 1080 px screen
        // with a 48 px margin gives 1080 - 96 = 984 px.
        int dimension = getResources().getDisplayMetrics().widthPixels - (getResources().getDimensionPixelSize(R.dimen.margin_2) * 2);
        Dialog dialog = getDialog();
        if (dialog != null) {
            window = dialog.getWindow();
        }
        if (window != null) {
            // The height of -2 is WRAP_CONTENT. This runs after super.onStart has shown the
            // dialog, so the size applies to the window that is on screen.
            window.setLayout(dimension, -2);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Each control gets its own listener built with this dialog and an action code, and the
        // code selects the branch in that listener.
        getBinding().btnClose.setOnClickListener(new app.remove.ui.MultiActionClickListener(this, 1));
        boolean hasExitCallback = true;
        View btnExit = getBinding().btnExit;
        // The exit button is shown (0, VISIBLE) only if exitCallback was set before this point;
        // otherwise it is removed with 8, GONE.
        if (this.exitCallback == null) {
            hasExitCallback = false;
        }
        btnExit.setVisibility(hasExitCallback ? 0 : 8);
        getBinding().btnExit.setOnClickListener(new app.remove.ui.ToolsClickListener2(this, 1));
        getBinding().btnRate.setOnClickListener(new app.remove.ui.RatingClickListener(this, 1));
        getBinding().btnStar1.setOnClickListener(new app.remove.ui.ModeOneClickListener(this, 1));
        getBinding().btnStar2.setOnClickListener(new app.remove.ui.ModeTwoClickListener(this, 1));
        getBinding().btnStar3.setOnClickListener(new NavigationClickListener(this, 0));
        getBinding().btnStar4.setOnClickListener(new ClickDispatcher(this, 1));
        getBinding().btnStar5.setOnClickListener(new ActionDispatcher(this, 2));
        // The animation also gets a listener, because setRating shows it in place of star 5
        // whenever the rating is not 5.
        getBinding().lottieStar.setOnClickListener(new SelectorClickListener(this, 0));
        Bundle arguments = getArguments();
        // Missing arguments give null instead of a Boolean; only an explicit true flag lets the ad
        // branch run.
        if (BooleanUtils.isTrue(arguments != null ? Boolean.valueOf(arguments.getBoolean("BUNDLE_SHOW_ADS", false)) : null)) {
            Objects.requireNonNull(AdsService.Companion);
            // Both conditions must hold: an ad must already be loaded and remote config must allow
            // ads.
            if (AdsService.nativeAd != null && RemoteConfigRepository.instance.isAdsEnabled()) {
                try {
                    View nativeAd = getBinding().nativeAd;
                    // The view is made visible before the ad is bound. If binding throws, the
                    // throwable is passed to i0_2.a and the method returns with the view still
                    // visible.
                    nativeAd.setVisibility(0);
                    NativeAdView nativeAdView = getBinding().nativeAd;
                    NativeAd ad = AdsService.nativeAd;
                    // The static field is read again here and must still be non-null.
                    Objects.requireNonNull(ad);
                    nativeAdView.bindAd(ad);
                    return;
                } catch (Throwable throwable) {
                    androidx.lifecycle.i0_2.a(throwable);
                    return;
                }
            }
        }
        // Every other path, whether the flag is off, no ad is loaded or ads are disabled, removes
        // the ad view with GONE.
        View nativeAd2 = getBinding().nativeAd;
        nativeAd2.setVisibility(8);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * The flag goes into the arguments, which survive recreation of the fragment. Public
         * fields such as exitCallback do not survive, because the fragment is rebuilt through the
         * no-argument constructor.
         */
        public final RateAppDialog newInstance(boolean showAds) {
            RateAppDialog rateAppDialog = new RateAppDialog();
            rateAppDialog.setArguments(BundleKt.bundleOf(new Pair<>("BUNDLE_SHOW_ADS", Boolean.valueOf(showAds))));
            return rateAppDialog;
        }
    }
}
