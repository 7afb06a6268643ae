package text;

import java.util.List;

import kotlin.text.StringsKt;

/** Kotlin's CharSequence.split with its default-argument mask (bit 4: ignoreCase, bit 8: limit). */
public final class Strings {
    private Strings() {
    }

    public static List<String> split(CharSequence text, String[] delimiters, boolean ignoreCase, int limit, int mask) {
        return StringsKt.split(text, delimiters, (mask & 4) == 0 && ignoreCase, (mask & 8) != 0 ? 0 : limit);
    }
}
