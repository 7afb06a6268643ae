/*
 * Orders SnapService objects by ascending position. Kotlin's compareValues treats null as smaller
 * than any non-null value.
 */
package app.dialog;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;
import ixvelio.app.remove.data.SnapService;

public final class ServicePositionComparator<T> implements Comparator {
    @Override
    public final int compare(Object t, Object t2) {
        return ComparisonsKt.compareValues(((SnapService) t).getPosition(), ((SnapService) t2).getPosition());
    }
}
