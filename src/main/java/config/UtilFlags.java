package config;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import shared.FlagContexts;

/** The util flag, read from the current flag context. */
public final class UtilFlags {
    public static final Supplier<UtilFlags> SUPPLIER = Suppliers.ofInstance(new UtilFlags());

    public long utilSetting() {
        return FlagContexts.current.getLong("measurement.util.setting", 0L);
    }
}
