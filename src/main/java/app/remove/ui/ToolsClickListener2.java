/*
 * Carries out one of three click actions, chosen by an int fixed at construction, and casts the
 * stored target on each click. Type 0 toggles an EditToolsView's brush tool and reports the result
 * to onToolSelected. Type 1 handles a RateAppDialog close. Any other value dismisses an
 * EditPhotoActivity's brush tutorial. The last two send a fixed event name with an empty Bundle
 * through the shared AnalyticsHolder instance, creating it under its lock on first need.
 */
package app.remove.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dialog.RateAppDialog;


import ixvelio.app.remove.customview.EditToolsView;
import ixvelio.app.remove.screen.editor.EditPhotoActivity;
import kotlin.jvm.internal.Intrinsics;
import com.google.firebase.FirebaseApp;
import analytics.AnalyticsHolder;

public final class ToolsClickListener2 implements View.OnClickListener {
    public final int type;
    /**
     * Held strongly for the listener's lifetime. A null target passes the cast and then fails at
     * checkNotNullParameter.
     */
    public final Object target;

    public ToolsClickListener2(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.target;
        switch (this.type) {
            case 0: {
                EditToolsView toolsView = (EditToolsView) obj;
                int classInit = EditToolsView.CLASS_INIT;
                Intrinsics.checkNotNullParameter(toolsView, "this$0");
                EditToolsView.Tool selectedTool = toolsView.selectedTool;
                EditToolsView.Tool brush = EditToolsView.Tool.BRUSH;
                // Tapping the brush while it is active turns it off.
                if (selectedTool == brush) {
                    // Turning the brush off sets NONE and runs deselectTools. brushOption keeps
                    // its last value.
                    toolsView.selectedTool = EditToolsView.Tool.NONE;
                    toolsView.deselectTools();
                } else {
                    toolsView.selectedTool = brush;
                    // Each time the brush is picked, brushOption goes back to 1 before the buttons
                    // and options are refreshed.
                    toolsView.brushOption = 1;
                    toolsView.updateToolButtons();
                    toolsView.showBrushOptions();
                }
                Function1 listener = toolsView.onToolSelected;
                if (listener != null) {
                    // Runs on both paths. The listener gets the tool as it stands after the
                    // toggle: NONE if the brush was active, BRUSH otherwise.
                    listener.invoke(toolsView.selectedTool);
                }
                return;
            }
            case 1: {
                RateAppDialog dialog = (RateAppDialog) obj;
                RateAppDialog.Companion companion = RateAppDialog.Companion;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Bundle bundle = new Bundle();
                // Checked again under the lock so that two threads that both saw null do not each
                // create an instance.
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                // Throws NullPointerException if the field is still null.
                Intrinsics.checkNotNull(analytics);
                analytics.a.d(null, "POPUP_RATE_APP_CLICK_CLOSE", bundle, false, true, null);
                // This branch only logs and calls exitCallback. Nothing here closes the dialog
                // itself.
                Function0<Unit> callback = dialog.exitCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return;
            }
            default: {
                EditPhotoActivity activity = (EditPhotoActivity) obj;
                int classInit = EditPhotoActivity.CLASS_INIT;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Here the dismiss comes before the event. TutorialClickListener's type 2 also
                // calls dismissBrushTutorial, but it sends TUTORIAL_VIEW_BRUSH_CLICK_BUTTON
                // instead.
                activity.dismissBrushTutorial();
                Bundle bundle = new Bundle();
                if (AnalyticsHolder.analytics == null) {
                    synchronized (AnalyticsHolder.lock) {
                        if (AnalyticsHolder.analytics == null) {
                            FirebaseApp firebaseApp = FirebaseApp.getInstance();
                            AnalyticsHolder.analytics = FirebaseAnalytics.getInstance(firebaseApp.getApplicationContext());
                        }
                    }
                }
                FirebaseAnalytics analytics = AnalyticsHolder.analytics;
                Intrinsics.checkNotNull(analytics);
                analytics.a.d(null, "TUTORIAL_VIEW_BRUSH_CLICK_DISMISS", bundle, false, true, null);
                return;
            }
        }
    }
}
