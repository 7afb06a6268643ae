/*
 * Holds the effect-selection screen's state in a MutableStateFlow of PelroLiaUiModel and changes
 * it in response to taps and page changes. Each change reads the current snapshot, builds a
 * modified copy and publishes it with compareAndSet, retrying until no other update has slipped in
 * between. Selecting an allowed effect also writes the effect and a render type resolved from
 * remote config into the anime repository's selection and logs an analytics event. Dismissing the
 * tutorial persists a shown flag in shared preferences, and construction launches an initial
 * coroutine on the view-model scope.
 */
package pelrolia;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;

import analytics.AnalyticsHolder;

import app.base.observer.BaseViewModel;

import androidx.core.os.BundleKt;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import com.google.firebase.analytics.FirebaseAnalytics;

import events.EventSender;

import com.google.firebase.FirebaseApp;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import subscription.AnimeRepository;
import subscription.BitmapHandler;
import subscription.RemoteConfigRepository;

import selection.AnimeSelection;

import ixvelio.app.remove.IxveLioApplication;
import ixvelio.app.remove.data.Effect;
import ixvelio.app.remove.repository.SubscriptionRepository;

import kotlinx.coroutines.flow.StateFlowKt;

import app.ui.support.SuspendCallHelper;

import kotlin.text.StringsKt;

import types.EffectType;

import app.util.Coroutines;

public final class PelroLiaViewModel extends BaseViewModel {
    public final AnimeRepository animeRepository;
    /**
     * Starts with no categories, no selection and every flag false.
     */
    public final MutableStateFlow<PelroLiaUiModel> uiState = StateFlowKt.MutableStateFlow(new PelroLiaUiModel(EmptyList.INSTANCE, null, null, false, false, false, false, false, false, 508));

    public PelroLiaViewModel(BitmapHandler bitmapHandler, SubscriptionRepository subscriptionRepository, Context context, EventSender call, AnimeRepository animeRepository) {
        super(bitmapHandler, subscriptionRepository, context, call);
        Intrinsics.checkNotNullParameter(bitmapHandler, "bitmapHandler");
        Intrinsics.checkNotNullParameter(subscriptionRepository, "subscriptionRepository");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(animeRepository, "animeRepository");
        this.animeRepository = animeRepository;
        // Launched on viewModelScope, so it is cancelled when the view model is cleared;
        // InitCoroutine receives this view model.
        Coroutines.startAsyncCoroutine(ViewModelKt.getViewModelScope(this), null, 0, new InitCoroutine(this, null), 3, null);
    }

    public final void selectEffect(Effect effect) {
        Intrinsics.checkNotNullParameter(effect, "effect");
        // A premium effect proceeds only if the helper call returns true; otherwise the else
        // branch only raises showPremium and leaves the repository selection untouched.
        if (!effect.isPremium() || ((Boolean) SuspendCallHelper.callWithDefaults(null, null, 1, null)).booleanValue()) {
            AnimeRepository animeRepository = this.animeRepository;
            Objects.requireNonNull(animeRepository);
            // Configured type names are resolved in order against EffectType.typeName, ignoring
            // case; names with no match are dropped.
            List<String> list = RemoteConfigRepository.instance.getAnimeTransformConfig().types;
            ArrayList arrayList = new ArrayList();
            for (String str : list) {
                Intrinsics.checkNotNullParameter(str, "type");
                EffectType[] values = EffectType.values();
                int length = values.length;
                EffectType effectType = null;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        break;
                    }
                    EffectType effectType2 = values[i];
                    // The first enum constant whose typeName matches wins, so duplicate typeNames
                    // resolve to the earliest constant.
                    if (StringsKt.equals(effectType2.typeName, str, true)) {
                        effectType = effectType2;
                        break;
                    }
                    i++;
                }
                if (effectType != null) {
                    arrayList.add(effectType);
                }
            }
            // Only the first resolved type is stored, or null when no name matched; if the config
            // lists two names and only the second matches, that constant is used.
            animeRepository.selection = AnimeSelection.copy(animeRepository.selection, effect, (EffectType) CollectionsKt.firstOrNull(arrayList), null, 4);
            // Derived once before the update loop: without a picked photo the image picker is
            // shown, and with one the render-type choice is shown instead.
            boolean showImagePicker = !this.uiState.getValue().isPhotoPicked;
            boolean showRenderType = this.uiState.getValue().isPhotoPicked;
            MutableStateFlow<PelroLiaUiModel> stateFlow = this.uiState;
            while (true) {
                PelroLiaUiModel value = stateFlow.getValue();
                // Mask 467 keeps categories, selectedCategory, isLoading, isPhotoPicked,
                // showPremium and showGuideline, replacing only selectedEffect, showImagePicker
                // and showRenderType.
                PelroLiaUiModel copy = PelroLiaUiModel.copy(value, null, null, effect, showImagePicker, false, showRenderType, false, false, false, 467);
                // A failed compareAndSet means another update got in first; the loop rereads and
                // retries, and the analytics event below is logged once, after success.
                if (stateFlow.compareAndSet(value, copy)) {
                    String styleId = effect.getStyleId();
                    if (styleId == null) {
                        // A missing style id is sent as an empty string, so the bundle always
                        // carries the style_id key.
                        styleId = "";
                    }
                    Bundle bundle = BundleKt.bundleOf(new Pair<>("style_id", styleId));
                    // The null check is repeated inside the lock so a caller that waited does not
                    // build a second FirebaseAnalytics instance; it is made from the default
                    // FirebaseApp's application context.
                    if (AnalyticsHolder.instance == null) {
                        synchronized (AnalyticsHolder.lock) {
                            if (AnalyticsHolder.instance == null) {
                                FirebaseApp firebaseApp = FirebaseApp.getInstance();
                                firebaseApp.getName();
                                AnalyticsHolder.instance = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                            }
                        }
                    }
                    FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.instance;
                    Intrinsics.checkNotNull(firebaseAnalytics);
                    firebaseAnalytics.logEvent("ANIME_STYLE_PICKER_SELECT_STYLE", bundle);
                    return;
                }
            }
        } else {
            MutableStateFlow<PelroLiaUiModel> stateFlow = this.uiState;
            while (true) {
                PelroLiaUiModel value2 = stateFlow.getValue();
                // Mask 383 keeps every field except showPremium, which becomes true.
                PelroLiaUiModel copy2 = PelroLiaUiModel.copy(value2, null, null, null, false, false, false, false, true, false, 383);
                if (stateFlow.compareAndSet(value2, copy2)) {
                    return;
                }
            }
        }
    }

    public final void dismissTutorial() {
        // Requires the application instance; if it is null an uninitialized-property exception is
        // thrown and nothing is saved or changed.
        Context context = IxveLioApplication.instance;
        if (context != null) {
            // Records that the tutorial was shown; apply writes the preference asynchronously.
            context.getSharedPreferences("snap_edit", 0).edit().putBoolean("SHOWN_ANIME_STYLE_SELECTION_TUTORIAL", true).apply();
            MutableStateFlow<PelroLiaUiModel> stateFlow = this.uiState;
            while (true) {
                PelroLiaUiModel value = stateFlow.getValue();
                // Mask 255 keeps every field except showGuideline, which becomes false.
                PelroLiaUiModel copy = PelroLiaUiModel.copy(value, null, null, null, false, false, false, false, false, false, 255);
                if (stateFlow.compareAndSet(value, copy)) {
                    return;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("instance");
            throw null;
        }
    }

    public final void selectCategory(EffectCategory effectCategory) {
        Intrinsics.checkNotNullParameter(effectCategory, "category");
        MutableStateFlow<PelroLiaUiModel> stateFlow = this.uiState;
        while (true) {
            PelroLiaUiModel value = stateFlow.getValue();
            // Mask 509 replaces only selectedCategory; the selected effect and all flags stay as
            // they were.
            PelroLiaUiModel copy = PelroLiaUiModel.copy(value, null, effectCategory, null, false, false, false, false, false, false, 509);
            if (stateFlow.compareAndSet(value, copy)) {
                return;
            }
        }
    }

    // remove-ui: the guideline tutorial's button (MenuClickListener #2) dismisses the tutorial.
    public final void onTutorialButtonClick() {
        dismissTutorial();
    }
}
