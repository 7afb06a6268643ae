/*
 * Runnable that calls prepare on its ParamKeys owner and then logs the owner's event, if one is
 * set.
 */
package app.remove.ui;

import events.AnalyticsEvent;
import kotlin.jvm.internal.Intrinsics;

public final class PendingRunnable implements Runnable {
    public final ParamKeys owner;

    public PendingRunnable(ParamKeys paramKeys) {
        this.owner = paramKeys;
    }

    @Override
    public final void run() {
        ParamKeys this$0 = this.owner;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.prepare();
        // Read after prepare returns, so whatever event the owner holds at that point is logged; a
        // null event is skipped.
        AnalyticsEvent analyticsEvent = this$0.event;
        if (analyticsEvent != null) {
            analyticsEvent.log();
        }
    }
}
