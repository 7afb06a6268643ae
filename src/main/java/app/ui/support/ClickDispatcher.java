/*
 * Maps a click to one of five actions by kind. Kind 0 hands the click to c_2.a, kind 1 sets a
 * rating of 4 on the rate dialog, kind 2 retries the anime result, kind 3 runs the enhance
 * screen's save flow, and any other kind hides the album on the image picker. The save flow first
 * settles the unlock step, asks for an ON_SAVE ad load and sends analytics events describing what
 * is being saved. It then either calls saveImages or opens a download selection fragment, based on
 * the SkipSelectionCheck result. target must be of the type its kind casts to, otherwise the click
 * throws ClassCastException.
 */
package app.ui.support;

import kotlin.collections.CollectionsKt;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import settings.SkipSelectionCheck;

import analytics.FaceModelFormatter;

import app.dialog.RateAppDialog;
import app.dialog.DownloadImageSelectionFragment;
import app.enhance.EnhanceImageViewModel;

import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;
import kotlin.Pair;
import androidx.core.os.BundleKt;

// Click handler whose behaviour is selected by kind.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * 0 to 3 select their own branch; any other value is handled as the image picker case.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                androidx.media3.ui.c_2.a((androidx.media3.ui.c_2) this.target, view);
                return;
            case 1:
                {
                    RateAppDialog dialog = (RateAppDialog) this.target;
                    // The rating is set to 4 no matter what the dialog held before.
                    dialog.setRating(4);
                    return;
                }
            case 2:
                {
                    QuaroVikActivity activity = (QuaroVikActivity) this.target;
                    activity.getViewModel().retry();
                    return;
                }
            case 3:
                {
                    EnhanceImageActivity activity = (EnhanceImageActivity) this.target;
                    // Unlock gate: with a reward ready, the unlock dialog is shown and the save
                    // stops here; without one, unlockFeature runs and the save continues. Screens
                    // that need no unlock go straight on.
                    if (activity.requiresUnlock()) {
                        if (AdsService.INSTANCE.isRewardReady()) {
                            activity.showUnlockDialog();
                            return;
                        }
                        activity.unlockFeature();
                    }
                    // Asks AdsService to load an ON_SAVE ad with no callback, on every path that
                    // reaches the save.
                    AdsService.INSTANCE.loadAd(AdsService.AdsPosition.ON_SAVE, null);
                    Bundle bundle = new Bundle();
                    // Lazily create the shared FirebaseAnalytics instance.
                    if (AnalyticsHolder.analytics == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.analytics == null) {
                                FirebaseApp app = FirebaseApp.getInstance();
                                AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                            }
                        }
                    }
                    FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                    // This click event is sent with an empty bundle, separately from the save
                    // option details sent next.
                    analytics.a.d(null, "EDITOR_ENHANCE_CLICK_SAVE", bundle, false, true, null);
                    // Only AllFaces and SingleFace add a second event; any other option sends
                    // nothing more.
                    EnhanceImageViewModel.SaveOption saveOption = activity.getViewModel().saveOption;
                    if (saveOption instanceof EnhanceImageViewModel.SaveOption.AllFaces) {
                        Iterable faces = activity.getViewModel().uiState.getValue().faces;
                        ArrayList selectedFaces = new ArrayList<>();
                        // Keeps only faces flagged selected, in list order; with none selected the
                        // list is empty.
                        for (Object face : faces) {
                            if (((EnhanceImageViewModel.Face) face).selected) {
                                selectedFaces.add(face);
                            }
                        }
                        // The size argument is only a capacity hint: the selected count, or 10 if
                        // it were not a collection.
                        ArrayList pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedFaces, 10));
                        for (EnhanceImageViewModel.Face face : (ArrayList<EnhanceImageViewModel.Face>) selectedFaces) {
                            Integer faceId = face.id;
                            // Every pair uses the same selectedModel, read again from the view
                            // model for each face.
                            Integer model = activity.getViewModel().selectedModel;
                            pairs.add(new Pair(faceId, model));
                        }
                        List faceModels = CollectionsKt.toList(pairs);
                        Bundle params = new Bundle();
                        Pair[] entries = new Pair[1];
                        // Joins the pairs as [p1,p2], with FaceModelFormatter rendering each pair.
                        // A limit of -1 means no truncation, so the ... marker is never used. With
                        // no selected faces the result is [].
                        String joined = CollectionsKt.joinToString(faceModels, ",", "[", "]", -1, "...", FaceModelFormatter.INSTANCE);
                        entries[0] = new Pair<>("face_models", joined);
                        params.putAll(BundleKt.bundleOf(entries));
                        // Same double-checked lazy creation as above.
                        if (AnalyticsHolder.analytics == null) {
                            synchronized (AnalyticsHolder.lock) {
                                if (AnalyticsHolder.analytics == null) {
                                    FirebaseApp app = FirebaseApp.getInstance();
                                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                                }
                            }
                        }
                        FirebaseAnalytics saveAnalytics = AnalyticsHolder.analytics;
                        saveAnalytics.a.d(null, "EDITOR_ENHANCE_SAVE_IMAGE", params, false, true, null);
                    } else if (saveOption instanceof EnhanceImageViewModel.SaveOption.SingleFace) {
                        int faceId = ((EnhanceImageViewModel.SaveOption.SingleFace) saveOption).faceId;
                        int model = activity.getViewModel().selectedModel;
                        Bundle params = new Bundle();
                        // Two entries, face_id and model, both boxed Integers, become the bundle
                        // of EDITOR_ENHANCE_SAVE_FACE.
                        Pair[] entries = new Pair[2];
                        Integer boxedFaceId = faceId;
                        entries[0] = new Pair<>("face_id", boxedFaceId);
                        Integer boxedModel = model;
                        entries[1] = new Pair<>("model", boxedModel);
                        params.putAll(BundleKt.bundleOf(entries));
                        if (AnalyticsHolder.analytics == null) {
                            synchronized (AnalyticsHolder.lock) {
                                if (AnalyticsHolder.analytics == null) {
                                    FirebaseApp app = FirebaseApp.getInstance();
                                    AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
                                }
                            }
                        }
                        FirebaseAnalytics faceAnalytics = AnalyticsHolder.analytics;
                        faceAnalytics.a.d(null, "EDITOR_ENHANCE_SAVE_FACE", params, false, true, null);
                    }
                    // With flags 1, callWithDefaults runs SkipSelectionCheck(null) through
                    // runBlocking in the empty context, and its result is cast to Boolean. True
                    // calls saveImages now; false shows the selection fragment. A null result
                    // would fail the unboxing with NullPointerException.
                    if ((Boolean) SuspendCallHelper.callWithDefaults(null, null, 1, null)) {
                        activity.getViewModel().saveImages();
                    } else {
                        DownloadImageSelectionFragment.Companion.newInstance$default(DownloadImageSelectionFragment.Companion, null, 1)
                                .show(activity.getSupportFragmentManager(), "DownloadImageSelectionFragment");
                    }
                    return;
                }
            default:
                {
                    ImagePickerActivity activity = (ImagePickerActivity) this.target;
                    // Passing false hides the picker's album.
                    activity.setAlbumVisible(false);
                    return;
                }
        }
    }
}
