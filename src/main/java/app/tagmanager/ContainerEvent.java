package app.tagmanager;

import android.os.Bundle;

import java.util.Date;

/** An event a container fires, such as gtm.load. */
public final class ContainerEvent {
    public final String name;
    public final Bundle params;
    public final String origin;
    public final Date time;
    /** A passive event is recorded without triggering tags. */
    public final boolean passive;
    public final core.EventManager eventManager;

    public ContainerEvent(String name, Bundle params, String origin, Date time, boolean passive,
            core.EventManager eventManager) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.time = time;
        this.passive = passive;
        this.eventManager = eventManager;
    }

    public void dispatch() {
        eventManager.logEvent(origin, name, params, time.getTime());
    }
}
