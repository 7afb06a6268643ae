/*
 * A zero-argument callback for confirming the revert popup. It records the click with the session
 * id and then hands a RevertCoroutine for the view model to Coroutines.launch, along with the view
 * model's scope and the IO dispatcher. Unlike the other actions, it creates the shared
 * FirebaseAnalytics instance in place instead of going through AnalyticsHolder.getAnalytics.
 */
package app.editor.actions;

import android.os.Bundle;

import androidx.lifecycle.ViewModelKt;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlinx.coroutines.Dispatchers;

import java.util.Objects;


import analytics.AnalyticsHolder;

import com.google.firebase.FirebaseApp;

import app.util.Coroutines;

import ixvelio.app.remove.screen.editor.EditPhotoActivity;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class RevertConfirmAction extends Lambda implements Function0 {
    public final EditPhotoActivity activity;

    public RevertConfirmAction(EditPhotoActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override // Function0
    public Object invoke() {
        String sessionId = this.activity.getSessionId();
        new Bundle();
        Bundle bundle = new Bundle();
        bundle.putString("session_id", sessionId == null ? "" : sessionId);
        // Create the shared analytics instance once, guarded by its lock
        if (AnalyticsHolder.instance == null) {
            synchronized (AnalyticsHolder.lock) {
                // This second check inside the lock stops two threads that both saw null from each
                // creating an instance.
                if (AnalyticsHolder.instance == null) {
                    FirebaseApp app = FirebaseApp.getInstance();
                    AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.getApplicationContext());
                }
            }
        }
        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.instance;
        // Throws if the instance is still null at this point, before any event is passed on.
        Intrinsics.checkNotNull(firebaseAnalytics);
        firebaseAnalytics.a.d(null, "POPUP_REVERT_CLICK_REVERT", bundle, false, true, null);
        EditPhotoViewModel viewModel = this.activity.getViewModel();
        Objects.requireNonNull(viewModel);
        // The revert is only started here; this callback returns without waiting for it.
        Coroutines.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getIO(), 0, new RevertCoroutine(viewModel, null), 2, null);
        return Unit.INSTANCE;
    }
}
