/*
 * Orders d_2.c_2 items in descending order by a, then by c, then by d, because each comparison
 * puts second before first.
 */
package app.ui.support;

import java.util.Comparator;

public final class TrackInfoComparator implements Comparator {
    public static final TrackInfoComparator INSTANCE = new TrackInfoComparator();

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        androidx.media3.ui.d_2.c_2 first = (androidx.media3.ui.d_2.c_2) obj;
        androidx.media3.ui.d_2.c_2 second = (androidx.media3.ui.d_2.c_2) obj2;
        // Example: a of 3 and 1 sorts the item with 3 first; equal a values fall through to c.
        int compare = Integer.compare(second.a, first.a);
        if (compare == 0) {
            compare = second.c.compareTo(first.c);
            if (compare == 0) {
                compare = second.d.compareTo(first.d);
            }
        }
        return compare;
    }
}
