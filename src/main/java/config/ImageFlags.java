package config;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import shared.FlagContexts;

/** The image flag, read from the current flag context. */
public final class ImageFlags {
    public static final Supplier<ImageFlags> SUPPLIER = Suppliers.ofInstance(new ImageFlags());

    public long imageSetting() {
        return FlagContexts.current.getLong("measurement.image.setting", 0L);
    }
}
