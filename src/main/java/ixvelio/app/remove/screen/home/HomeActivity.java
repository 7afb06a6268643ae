package ixvelio.app.remove.screen.home;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.i0_2;
import androidx.recyclerview.widget.GridLayoutManager;

import analytics.AnalyticsHolder;

import app.base.observer.BaseActivity;
import app.base.observer.PreferenceWriter;

import app.dialog.AddPhotoClickListener;
import app.dialog.AnimeBadgeClickListener;
import app.dialog.EnhanceBannerClickListener;
import app.dialog.LeavingDialog;
import app.dialog.MenuClickListener;
import app.dialog.PermissionDialog;
import app.dialog.ProBadgeClickListener;
import app.dialog.RateAppDialog;

import app.remove.ui.BottomSheetLayoutListener;
import app.remove.ui.LogoClickListener;
import app.remove.ui.ProSettingClickListener;
import app.remove.ui.RestyleBadgeClickListener;
import app.remove.ui.SlideAnimator;
import app.remove.ui.UnlockProClickListener;

import appcore.AppState;
import appcore.Scopes;

import clicks.EnhanceButtonClickListener;
import clicks.RemoveButtonClickListener;

import collections.CollectionUtils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.leeapk.msg.ads;

import app.util.AndroidUtils;
import common.Helpers;
import common.ViewFinder;

import compat.ContextCompatUtils;

import coroutines.ActivityScopes;

import databinding.ActivityHomeBinding;
import databinding.AddPhotoTutorialBinding;

import errorhandlers.IgnoreErrorConsumer;


import handlers.PendingHomeAdConsumer;

import home.AnimeButtonClickListener;
import home.BannerOutlineProvider;
import home.BottomSheetServicesModelsBuilder;
import home.CollectEventsJob;
import home.CollectUiStateJob;
import home.ExitAdCallback;
import home.ExitConfirmedCallback;
import home.HomeViewModel;
import home.PermissionDialogDismissCallback;
import home.PermissionDialogPrimaryCallback;
import home.RateCallback;
import home.RateDialogExitCallback;
import home.RestyleButtonClickListener;
import home.ServiceOrderComparator;
import home.ServicesModelsBuilder;
import home.StartedBlock;
import home.ToolPermissionListener;
import home.ToolsViewCallback;

import lang.Booleans;
import lang.Lazies;

import lazy.LazyValue;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import prefs.PreferenceReader;

import rxdisposables.DisposableGroup;
import rxdisposables.Releasable;

import rxfunctions.CompleteAction;
import rxfunctions.ValueConsumer;

import rxinternal.FunctionDefaults;

import rxobservers.CallbackObserver;

import rxplugins.ErrorHooks;

import rxsubjects.EventSubject;

import rxutil.ResourceSet;

import ixvelio.app.remove.R;
import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.customview.BottomSheetToolsView;
import ixvelio.app.remove.customview.NativeAdView;
import ixvelio.app.remove.customview.RotationFloatingActionButton;
import ixvelio.app.remove.customview.UnlockProBannerView;
import ixvelio.app.remove.data.InterstitialAdsConfig;
import ixvelio.app.remove.data.SnapService;
import ixvelio.app.remove.repository.AdsService;

import subscription.RemoteConfigRepository;

import text.StringSplitter;

import viewbinding.ImageQuality;

import viewcompat.ViewCompatUtils;
import com.google.firebase.FirebaseApp;

/**
 * Home screen. It binds the layout, fills the service cards, sends each tool button through a
 * storage permission request, and shows either a rating or a leaving dialog on back press.
 */
public final class HomeActivity extends BaseActivity {
    public static final int DEFAULT_INT = 0;
    /**
     * The view model is resolved through ViewModelLazy on the first getViewModel() call, not at
     * construction.
     */
    public final LazyValue viewModelLazy = Lazies.create(1, new ViewModelLazy(this, null, null));
    public ActivityHomeBinding binding;
    public long startTime;
    public PermissionDialog permissionDialog;
    public AddPhotoTutorialBinding introBinding;
    public int pendingCount = DEFAULT_INT;
    public final DisposableGroup compositeDisposable = new DisposableGroup();

    /**
     * Sets up the binding, analytics, ViewModel observers, and UI listeners.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ads.ShowMyMsg(this);
        super.onCreate(savedInstanceState);
        // Inflated with no parent and not attached, so nothing is shown until every required view
        // below has been found.
        View view = getLayoutInflater().inflate(R.layout.activity_home, null, false);

        // Bind the required views; a missing one throws with its resource name.
        bound: {
            int id;
            // Each lookup stores its id in `id` before the null check, so the single throw after
            // this block names exactly the view that was missing.
            missingId: {
                id = R.id.btnAnime;
                FrameLayout btnAnime = (FrameLayout) ViewFinder.findChildViewById(view, id);
                if (btnAnime == null) break missingId;
                id = R.id.btnEnhanceImage;
                FrameLayout btnEnhanceImage = (FrameLayout) ViewFinder.findChildViewById(view, id);
                if (btnEnhanceImage == null) break missingId;
                id = R.id.btnRemoveObject;
                FrameLayout btnRemoveObject = (FrameLayout) ViewFinder.findChildViewById(view, id);
                if (btnRemoveObject == null) break missingId;
                id = R.id.btnRestyle;
                FrameLayout btnRestyle = (FrameLayout) ViewFinder.findChildViewById(view, id);
                if (btnRestyle == null) break missingId;
                id = R.id.containerBanner;
                FrameLayout containerBanner = (FrameLayout) ViewFinder.findChildViewById(view, id);
                if (containerBanner == null) break missingId;
                id = R.id.enhanceBtnAnchor;
                View enhanceBtnAnchor = ViewFinder.findChildViewById(view, id);
                if (enhanceBtnAnchor == null) break missingId;
                id = R.id.ibMenu;
                ImageButton ibMenu = (ImageButton) ViewFinder.findChildViewById(view, id);
                if (ibMenu == null) break missingId;
                id = R.id.imgBanner;
                View imgBanner = ViewFinder.findChildViewById(view, id);
                if (imgBanner == null) break missingId;

                ImageQuality bannerBinding;
                // The banner's children are searched inside imgBanner, not the root. A miss here
                // reports bannerId rather than id.
                bannerBound: {
                    int bannerId;
                    bannerMissingId: {
                        bannerId = R.id.containerAutomatic;
                        LinearLayout containerAutomatic = (LinearLayout) ViewFinder.findChildViewById(imgBanner, bannerId);
                        if (containerAutomatic == null) break bannerMissingId;
                        bannerId = R.id.containerFree;
                        LinearLayout containerFree = (LinearLayout) ViewFinder.findChildViewById(imgBanner, bannerId);
                        if (containerFree == null) break bannerMissingId;
                        bannerId = R.id.containerQuality;
                        LinearLayout containerQuality = (LinearLayout) ViewFinder.findChildViewById(imgBanner, bannerId);
                        if (containerQuality == null) break bannerMissingId;
                        bannerId = R.id.imvBanner;
                        ImageView imvBanner = (ImageView) ViewFinder.findChildViewById(imgBanner, bannerId);
                        if (imvBanner == null) break bannerMissingId;
                        // imgBanner must itself be a ConstraintLayout, or this cast throws
                        // ClassCastException.
                        ConstraintLayout bannerRoot = (ConstraintLayout) imgBanner;
                        bannerBinding = new ImageQuality(bannerRoot, containerAutomatic, containerFree,
                                containerQuality, imvBanner);
                        break bannerBound;
                    }
                    // Reached only through `break bannerMissingId`. A successful bind jumps past
                    // it with `break bannerBound`.
                    throw new NullPointerException("Missing required view with ID: "
                            .concat(imgBanner.getResources().getResourceName(bannerId)));
                }

                id = R.id.imgLogo;
                TextView imgLogo = (TextView) ViewFinder.findChildViewById(view, id);
                if (imgLogo == null) break missingId;
                id = R.id.ivAnimeNewBadge;
                TextView ivAnimeNewBadge = (TextView) ViewFinder.findChildViewById(view, id);
                if (ivAnimeNewBadge == null) break missingId;
                id = R.id.ivProBadge;
                TextView ivProBadge = (TextView) ViewFinder.findChildViewById(view, id);
                if (ivProBadge == null) break missingId;
                id = R.id.ivProBadgeSetting;
                TextView ivProBadgeSetting = (TextView) ViewFinder.findChildViewById(view, id);
                if (ivProBadgeSetting == null) break missingId;
                id = R.id.ivRestyleNewBadge;
                TextView ivRestyleNewBadge = (TextView) ViewFinder.findChildViewById(view, id);
                if (ivRestyleNewBadge == null) break missingId;
                id = R.id.ivUnlockProBanner;
                UnlockProBannerView ivUnlockProBanner = (UnlockProBannerView) ViewFinder.findChildViewById(view, id);
                if (ivUnlockProBanner == null) break missingId;
                id = R.id.layout_banner_enhance;
                ConstraintLayout layoutBannerEnhance = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                if (layoutBannerEnhance == null) break missingId;
                id = R.id.layout_banner_restyle;
                ConstraintLayout layoutBannerRestyle = (ConstraintLayout) ViewFinder.findChildViewById(view, id);
                if (layoutBannerRestyle == null) break missingId;
                id = R.id.lottie_banner;
                LottieAnimationView lottieBanner = (LottieAnimationView) ViewFinder.findChildViewById(view, id);
                if (lottieBanner == null) break missingId;
                id = R.id.lottie_banner_restyle;
                LottieAnimationView lottieBannerRestyle = (LottieAnimationView) ViewFinder.findChildViewById(view, id);
                if (lottieBannerRestyle == null) break missingId;
                id = R.id.nativeAdView;
                NativeAdView nativeAdView = (NativeAdView) ViewFinder.findChildViewById(view, id);
                if (nativeAdView == null) break missingId;
                id = R.id.rvServices;
                EpoxyRecyclerView rvServices = (EpoxyRecyclerView) ViewFinder.findChildViewById(view, id);
                if (rvServices == null) break missingId;
                id = R.id.tools_view;
                BottomSheetToolsView toolsView = (BottomSheetToolsView) ViewFinder.findChildViewById(view, id);
                if (toolsView == null) break missingId;
                id = R.id.txtCleanFirst;
                TextView txtCleanFirst = (TextView) ViewFinder.findChildViewById(view, id);
                if (txtCleanFirst == null) break missingId;
                id = R.id.txtCleanFirstRestyle;
                TextView txtCleanFirstRestyle = (TextView) ViewFinder.findChildViewById(view, id);
                if (txtCleanFirstRestyle == null) break missingId;
                id = R.id.vAddPhoto;
                RotationFloatingActionButton vAddPhoto = (RotationFloatingActionButton) ViewFinder.findChildViewById(view, id);
                if (vAddPhoto == null) break missingId;
                id = R.id.vLogoAnime;
                ImageView vLogoAnime = (ImageView) ViewFinder.findChildViewById(view, id);
                if (vLogoAnime == null) break missingId;
                id = R.id.vLogoRestyle;
                ImageView vLogoRestyle = (ImageView) ViewFinder.findChildViewById(view, id);
                if (vLogoRestyle == null) break missingId;
                id = R.id.viewDivider;
                View viewDivider = ViewFinder.findChildViewById(view, id);
                if (viewDivider == null) break missingId;
                id = R.id.viewStubTutorial;
                ViewStub viewStubTutorial = (ViewStub) ViewFinder.findChildViewById(view, id);
                if (viewStubTutorial == null) break missingId;

                ConstraintLayout rootLayout = (ConstraintLayout) view;
                binding = new ActivityHomeBinding(rootLayout, btnAnime, btnEnhanceImage,
                        btnRemoveObject, btnRestyle, containerBanner, enhanceBtnAnchor,
                        ibMenu, bannerBinding, imgLogo, ivAnimeNewBadge, ivProBadge, ivProBadgeSetting,
                        ivRestyleNewBadge, ivUnlockProBanner, layoutBannerEnhance, layoutBannerRestyle,
                        lottieBanner, lottieBannerRestyle, nativeAdView, rvServices, toolsView,
                        txtCleanFirst, txtCleanFirstRestyle, vAddPhoto, vLogoAnime, vLogoRestyle,
                        viewDivider, viewStubTutorial);
                // The content view is set only after all views are bound, so `binding` is non-null
                // for the rest of onCreate.
                setContentView(rootLayout);
                break bound;
            }
            // Reached only through `break missingId`.
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(id)));
        }

        Bundle bundle = new Bundle();
        // Double-checked creation of the shared analytics instance. The second null check under
        // the lock stops two threads that both saw null from each creating one.
        if (AnalyticsHolder.analytics == null) {
            synchronized (AnalyticsHolder.LOCK) {
                if (AnalyticsHolder.analytics == null) {
                    FirebaseApp app = FirebaseApp.getInstance();
                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                }
            }
        }
        FirebaseAnalytics analytics = AnalyticsHolder.analytics;
        // The empty bundle means the event is logged with no parameters.
        analytics.logEvent("HOMEPAGE_LAUNCH", bundle);

        Window window = getWindow();
        // The translucent flag must be cleared and bar-background drawing enabled, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // LAYOUT_FULLSCREEN lets content draw under the now transparent status bar.
        // LIGHT_STATUS_BAR switches the status icons to dark.
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);

        // One provider is shared by both banners. setClipToOutline makes each banner's children
        // clip to that outline.
        BannerOutlineProvider outlineProvider = new BannerOutlineProvider(this);
        binding.layoutBannerEnhance.setOutlineProvider(outlineProvider);
        binding.layoutBannerRestyle.setOutlineProvider(outlineProvider);
        binding.layoutBannerEnhance.setClipToOutline(true);
        binding.layoutBannerRestyle.setClipToOutline(true);
        // The icon size is the text's line height, so the inline icon fits a single line.
        binding.txtCleanFirst.setText(buildAiLabel(R.string.home_subtitle_enhance_images,
                binding.txtCleanFirst.getLineHeight()));
        binding.txtCleanFirstRestyle.setText(buildAiLabel(R.string.home_subtitle_anime_images,
                binding.txtCleanFirstRestyle.getLineHeight()));

        // Card pipeline: keep enabled services, sort with ServiceOrderComparator, keep one per
        // service type, then cap at 4. Example: sorted [remove, enhance, remove, anime, restyle]
        // becomes [remove, enhance, anime, restyle].
        List<SnapService> availableCards =
                RemoteConfigRepository.instance.getServicesConfig().getServices();
        ArrayList<SnapService> enabledCards = new ArrayList<>();
        for (SnapService snapService : availableCards) {
            if (snapService.getEnable()) {
                enabledCards.add(snapService);
            }
        }
        availableCards = CollectionUtils.sortedWith(enabledCards, new ServiceOrderComparator<>());

        //预览卡片去重,同类型只展示一个
        HashSet<Object> duplicatesCards = new HashSet<>();
        ArrayList<SnapService> result = new ArrayList<>();
        for (SnapService snapService : availableCards) {
            // HashSet.add returns false for a type already seen. The first card of each type in
            // sorted order wins.
            if (duplicatesCards.add(snapService.getService())) {
                result.add(snapService);
            }
        }
        availableCards = result;
        // 卡片最多4个
        List<SnapService> data = CollectionUtils.take(availableCards, 4);

        // One column per card puts all cards in a single row. At least one enabled service is
        // required, because GridLayoutManager rejects a span count of 0.
        binding.rvServices.setLayoutManager(new GridLayoutManager(this,
                Math.min(data.size(), 4)));

        binding.rvServices.u0(new ServicesModelsBuilder(data, this));

        // The divider is shown only when there are exactly two cards.
        binding.viewDivider.setVisibility(
                data.size() == 2 ? View.VISIBLE : View.GONE);

        // The bottom-sheet list is optional. When it is present, it shows the same cards as the
        // main grid.
        EpoxyRecyclerView rvServicesBottomSheet = (EpoxyRecyclerView) binding.toolsView.findViewById(R.id.rvServicesBottomSheet);
        if (rvServicesBottomSheet != null) {
            // Columns: 1, 2 or 3 cards give that many columns. 4 cards give 2 columns, so two rows
            // of two.
            int spanCount = data.size() <= 3 ? data.size() : 2;
            rvServicesBottomSheet.setLayoutManager(new GridLayoutManager(
                    this, spanCount));

            rvServicesBottomSheet.u0(new BottomSheetServicesModelsBuilder(data, this));
        }
        binding.vAddPhoto.setOnClickListener(new AddPhotoClickListener(this, 2));
        binding.layoutBannerEnhance.setOnClickListener(new EnhanceBannerClickListener(this, 1));

        // Manual subscribe to pendingHomeAd. Each pending value goes to PendingHomeAdConsumer.
        EventSubject subject = getViewModel().pendingHomeAd;
        PendingHomeAdConsumer onNext = new PendingHomeAdConsumer(this);
        IgnoreErrorConsumer onError = IgnoreErrorConsumer.INSTANCE;
        CompleteAction onComplete = FunctionDefaults.EMPTY_ACTION;
        ValueConsumer onSubscribe = FunctionDefaults.EMPTY_CONSUMER;
        CallbackObserver observer = new CallbackObserver<>(onNext, onError, onComplete, onSubscribe);
        try {
            // A NullPointerException propagates unchanged. Any other throwable is checked for
            // fatal errors, reported to the global hook, then wrapped in an NPE, the only
            // exception allowed to escape subscribe here.
            subject.subscribeActual(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            Helpers.throwIfFatal(e);
            ErrorHooks.onError(e);
            NullPointerException npe = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
            npe.initCause(e);
            throw npe;
        }

        // Keep the subscription with the activity, or dispose it if the group is already disposed.
        DisposableGroup disposable = this.compositeDisposable;
        added: {
            // Checked again inside the lock because the group may be disposed between the outer
            // check and acquiring the lock.
            if (!disposable.disposed) {
                synchronized (disposable) {
                    if (!disposable.disposed) {
                        ResourceSet<Releasable> resources = disposable.resources;
                        // The resource set is created lazily on the first add.
                        if (resources == null) {
                            resources = new ResourceSet<>();
                            disposable.resources = resources;
                        }
                        resources.add(observer);
                        break added;
                    }
                }
            }
            // A group that is already disposed will never release the observer, so the observer is
            // disposed here instead.
            observer.dispose();
        }

        binding.ivAnimeNewBadge.setOnClickListener(new AnimeBadgeClickListener(this, 2));

        TextView ivProBadge = binding.ivProBadge;
        if (ivProBadge != null) {
            ivProBadge.setOnClickListener(new ProBadgeClickListener(this, 2));
        }

        binding.ivProBadgeSetting.setOnClickListener(new ProSettingClickListener(this, 3));

        binding.ivRestyleNewBadge.setOnClickListener(new RestyleBadgeClickListener(this, 3));

        binding.ivUnlockProBanner.setOnClickListener(new UnlockProClickListener(this, 3));

        // Two coroutines on this activity's lifecycle scope, one collecting UI state and one
        // collecting events.
        Helpers.launch(Scopes.lifecycleScope(this), null, 0, new CollectUiStateJob(this, null), 3, null);
        Helpers.launch(Scopes.lifecycleScope(this), null, 0, new CollectEventsJob(this, null), 3, null);

        binding.imgLogo.setOnClickListener(new LogoClickListener(this, 3));

        binding.ibMenu.setOnClickListener(new MenuClickListener(this, 1));

        binding.btnEnhanceImage.setOnClickListener(new EnhanceButtonClickListener(this, 4));

        binding.btnRemoveObject.setOnClickListener(new RemoveButtonClickListener(this, 2));

        FrameLayout btnRestyle = binding.btnRestyle;
        if (btnRestyle != null) {
            btnRestyle.setOnClickListener(new RestyleButtonClickListener(this, 0));
        }

        FrameLayout btnAnime = binding.btnAnime;
        if (btnAnime != null) {
            btnAnime.setOnClickListener(new AnimeButtonClickListener(this, 0));
        }

        BottomSheetToolsView toolsView = binding.toolsView;
        if (toolsView != null) {
            toolsView.setCallback(new ToolsViewCallback(this));
        }

        ActivityScopes.launch(this, new StartedBlock(this, null));

        Lifecycle lifecycle = getLifecycle();
        // The view model's lifecycle observer is registered only after all views and listeners are
        // wired.
        lifecycle.addObserver(getViewModel().lifecycleObserver);

        getViewModel().loadAds();

        getViewModel().initialize();
    }

    @Override
    public void onDelayedStart() {
        getViewModel().checkAndShowNextContent();
    }

    @Override
    public void onPrimaryAction() {
        BaseActivity.performPrimaryAction(this, null, 1, null);
    }

    /**
     * Open dialogs are dismissed before the enhance screen opens, so none stays over it.
     */
    @Override
    public void closeUnlessEnhance() {
        super.closeUnlessEnhance();
        dismissAllDialogs();
        openEnhanceScreen();
    }

    /**
     * Unlike closeUnlessEnhance, this override does not call super before opening the edit screen.
     */
    @Override
    public void closeUnlessEditPhoto() {
        dismissAllDialogs();
        openEditPhotoScreen();
    }

    /**
     * Handles back press logic, showing RateAppDialog or LeavingDialog.
     */

    @Override
    public void onBackPressed() {
        Context context = IxveLioApplication.instance;
        // The rating dialog comes back on every back press until "submitted_rating" is true in
        // "snap_edit". After that, the leaving dialog is shown instead.
        if (!context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getBoolean("submitted_rating", false)) {
            // Existing dialogs are dismissed first, so only one dialog is up at a time.
            dismissAllDialogs();
            RateAppDialog dialog = RateAppDialog.Companion.newInstance(true);
            dialog.rateCallback = RateCallback.INSTANCE;
            dialog.exitCallback = new RateDialogExitCallback(this);
            dialog.E0(getSupportFragmentManager(), "");
        } else {
            dismissAllDialogs();
            LeavingDialog dialog = new LeavingDialog();
            dialog.onLeaveCallback = new ExitConfirmedCallback(this);
            dialog.E0(getSupportFragmentManager(), "");
        }
    }

    @Override
    public void onDestroy() {
        // Resets process-wide state that outlives this activity: the ad show count and the
        // foreground flag.
        AdsService.adShowCount = 0;
        AppState.isAppInForeground = false;
        Context context = IxveLioApplication.instance;
        // Marks later launches as not first. apply() writes asynchronously, so the write may
        // finish after the activity is gone.
        context.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit().putBoolean("first_launch", false).apply();
        super.onDestroy();
    }

    /**
     * Requests storage permission; when granted, toggles the tools bottom sheet.
     */
    public final void requestStoragePermission() {
        // On grant, this toggles the tools sheet: it hides the sheet if visible, otherwise shows
        // and slides it in.
        Dexter.withContext(this)
                .withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new PermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        HomeActivity activity = HomeActivity.this;
                        View toolsView = activity.binding.toolsView;
                        if (Booleans.isTrue(toolsView != null ? Boolean.valueOf(toolsView.getVisibility() == View.VISIBLE) : null)) {
                            BottomSheetToolsView sheet = activity.binding.toolsView;
                            if (sheet != null) {
                                sheet.hide();
                            }
                        } else {
                            BottomSheetToolsView sheet = activity.binding.toolsView;
                            if (sheet != null) {
                                sheet.setVisibility(View.VISIBLE);
                                // A sheet that was just made VISIBLE has no valid size until the
                                // next layout pass, so the animation runs now only if the sheet is
                                // already laid out with no pending layout.
                                if (ViewCompatUtils.LayoutApi.isLaidOut(sheet) && !sheet.isLayoutRequested()) {
                                    SlideAnimator animator = sheet.animator;
                                    animator.animateVisibility(true, null);
                                } else {
                                    // Animate once the sheet has been laid out.
                                    sheet.addOnLayoutChangeListener(new BottomSheetLayoutListener(sheet));
                                }
                            }
                        }
                    }

                    @Override
                    public void onPermissionDenied(PermissionDeniedResponse response) {
                        // After a permanent denial the system prompt will not appear again, so the
                        // app's own permission popup is shown. A plain denial only resets the
                        // add-photo button.
                        if (response != null && response.isPermanentlyDenied()) {
                            showPermissionPopup(HomeActivity.this);
                        } else {
                            RotationFloatingActionButton addPhoto = HomeActivity.this.binding.vAddPhoto;
                            if (addPhoto != null) {
                                addPhoto.reset();
                            }
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                        // Goes straight on to the system prompt without showing any rationale
                        // first.
                        if (token != null) token.continuePermissionRequest();
                    }
                }).check();
    }

    /**
     * thenRequest picks the follow-up in ToolPermissionListener. handleToolClick passes 1 for
     * remove, 2 for enhance, 3 for restyle and 4 for anime.
     */
    public final void requestPermissionThen(int thenRequest) {
        Dexter.withContext(HomeActivity.this).
                withPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE).
                withListener(new ToolPermissionListener(thenRequest, this)).check();
    }

    /**
     * Replaces the AI token in the given text with the AI icon, sized to iconSize.
     */
    public final SpannableString buildAiLabel(int textRes, int iconSize) {
        // Replaces the first occurrence of the AI token with the icon, sized iconSize by iconSize.
        String full = getString(textRes);
        String aiToken = getString(R.string.ai_logo);
        // start is the length of the text before the first token. Example: "Enhance AI photos"
        // with token "AI" gives start 8 and end 10.
        int start = ((String) StringSplitter.split(full, new String[]{aiToken}, false, 0, 6).get(0)).length();
        int end = start + aiToken.length();
        SpannableString span = new SpannableString(full);
        Drawable drawable = ContextCompatUtils.DrawableApi.getDrawable(this, R.drawable.ic_ai);
        // Without bounds the drawable is 0×0, and ImageSpan would draw nothing.
        drawable.setBounds(0, 0, iconSize, iconSize);

        // If the token is absent, start becomes the full length and end overruns it. setSpan then
        // throws, the error is caught, and the text is returned without the icon.
        try {
            span.setSpan(new ImageSpan(drawable), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Throwable e) {
            i0_2.a(e);
        }
        return span;
    }

    /**
     * Hides the tutorial overlay only if its binding exists, then makes the status bar transparent
     * again.
     */
    public final void hideBannerAndSetStatusColor() {
        AddPhotoTutorialBinding introBinding = this.introBinding;
        View root;
        if (introBinding != null) {
            root = introBinding.rootView;
        } else {
            root = null;
        }
        if (root != null) {
            root.setVisibility(View.GONE);
        }
        AndroidUtils.setStatusBarColor(this, android.R.color.transparent, true);
    }

    @Override
    public HomeViewModel getViewModel() {
        return (HomeViewModel) viewModelLazy.getValue();
    }

    /**
     * If exit ads are enabled and an interstitial is loaded, finishing is left to ExitAdCallback.
     * Otherwise temp files are deleted and the activity finishes at once.
     */
    public static final void finishWithAds(HomeActivity activity) {
        InterstitialAdsConfig config = RemoteConfigRepository.instance.getInterstitialAdsConfig();
        // A missing interstitial config counts as disabled.
        if (Booleans.isTrue(config != null ? Boolean.valueOf(config.getShowAdsExitAppEnabled()) : null)) {
            AdsService adsService = AdsService.instance;
            if (AdsService.interstitialAd != null) {
                adsService.showInterstitial(activity, AdsService.AdsPosition.ON_REMOVE, new ExitAdCallback(activity));
            } else {
                activity.getViewModel().deleteTempFiles();
                activity.finish();
            }
        } else {
            activity.getViewModel().deleteTempFiles();
            activity.finish();
        }

        // This runs on both paths, right after the finish or ad request.
        IxveLioApplication application = IxveLioApplication.instance;
        int sessionCount = PreferenceReader.readInt(application, "snap_edit", 0, "HIDE_REFERRER_ADS_AFTER_SESSION", 0, 1);
        IxveLioApplication application1 = IxveLioApplication.instance;
        PreferenceWriter.putInt(application1, "snap_edit", 0, "HIDE_REFERRER_ADS_AFTER_SESSION", sessionCount);
    }

    /**
     * Each known tool logs its click event, then requests storage permission with its follow-up
     * code. Unknown names do nothing.
     */
    public static final void handleToolClick(HomeActivity activity, String str) {
        switch (str) {
            case "enhance_image": {
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.LOCK) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                analytics.logEvent("HOMEPAGE_CLICK_BUTTON_ENHANCE", bundle);

                // STORAGE permission check
                activity.requestPermissionThen(2);
                break;
            }
            case "anime": {
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.LOCK) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                analytics.logEvent("HOMEPAGE_CLICK_BUTTON_ANIME", bundle);

                // STORAGE permission check
                activity.requestPermissionThen(4);
                break;
            }
            case "restyle": {
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.LOCK) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                analytics.logEvent("HOMEPAGE_CLICK_BUTTON_RESTYLE", bundle);

                // STORAGE permission check
                activity.requestPermissionThen(3);
                break;
            }
            case "remove_object": {
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.LOCK) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp app = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                analytics.logEvent("HOMEPAGE_CLICK_BUTTON_REMOVE", bundle);

                // STORAGE permission check
                activity.requestPermissionThen(1);
                break;
            }
            default:
                break;
        }
    }

    public static final void showPermissionPopup(HomeActivity activity) {
        // Only at STARTED or later. A stopped activity gets no popup and no launch event.
        if (activity.getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            // analytics
            Bundle bundle = new Bundle();
            AnalyticsHolder.getAnalytics(AndroidUtils.appContext).logEvent("POPUP_PERMISSION_LAUNCH", bundle);

            // launch popup
            activity.permissionDialog = new PermissionDialog();
            activity.permissionDialog.E0(activity.getSupportFragmentManager(), "");

            PermissionDialog dialog = activity.permissionDialog;
            if (dialog != null) {
                dialog.onPrimaryCallback = new PermissionDialogPrimaryCallback(activity);
            }
            if (dialog != null) {
                dialog.onDismissCallback = new PermissionDialogDismissCallback(activity);
            }
        }
    }

    // remove-ui: members the app/remove/ui listeners call on Home.
    /** Time of the last logo tap and the run of quick taps it belongs to (HomeClickListener #3). */
    public long lastTapTime;
    public int tapCount;

    /** The add-photo tutorial's dismiss: hides the overlay. */
    public final void dismissAddPhotoTutorial() {
        hideBannerAndSetStatusColor();
    }

    /** A tool button: 1 remove, 2 enhance, 3 restyle, 4 anime, each after the storage permission. */
    public final void openTool(int tool) {
        requestPermissionThen(tool);
    }
}
