package stdlib;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Kotlin collection functions the rating dialog calls. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    @SafeVarargs
    public static <T> List<T> listOf(T... elements) {
        return CollectionsKt.listOf(elements);
    }

    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
