package app.remove.ui;

import events.AnalyticsEvent;
import kotlin.jvm.functions.Function0;

/**
 * A step whose analytics event is settled only when it runs: {@link #prepare()} asks the source which event applies
 * (null for none), then PendingRunnable logs it.
 */
public final class ParamKeys {
    public final Function0<AnalyticsEvent> source;
    public AnalyticsEvent event;

    public ParamKeys(Function0<AnalyticsEvent> source) {
        this.source = source;
    }

    public final void prepare() {
        this.event = source.invoke();
    }
}
