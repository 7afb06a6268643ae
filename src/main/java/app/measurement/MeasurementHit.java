package app.measurement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** A hit being built: its parameter groups by class, and where it goes once submitted. */
public final class MeasurementHit {
    public final HitConfig config;
    public final List<UriDeliverable> deliverables = new ArrayList<>();
    public boolean submitted;
    private final Map<Class<?>, Params> params = new HashMap<>();

    public MeasurementHit(HitConfig config) {
        this.config = config;
    }

    /** The hit's group of that class, made empty on first use. */
    public synchronized Params get(Class<? extends Params> type) {
        Params group = params.get(type);
        if (group == null) {
            try {
                group = type.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Cannot create " + type.getName(), e);
            }
            params.put(type, group);
        }
        return group;
    }
}
