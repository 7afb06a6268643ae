package config;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import shared.FlagContexts;

/** The validation flag, read from the current flag context. */
public final class ValidationFlags {
    public static final Supplier<ValidationFlags> SUPPLIER = Suppliers.ofInstance(new ValidationFlags());

    public long validationSetting() {
        return FlagContexts.current.getLong("measurement.validation.setting", 0L);
    }
}
