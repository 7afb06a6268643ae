/*
 * A media timeline with nothing in it: both counts are zero and a period lookup by uid gives -1.
 * Any request for a window, a period or a period uid throws IndexOutOfBoundsException, because no
 * index is valid.
 */
package ads2;

import androidx.media3.common.Timeline;
import androidx.media3.common.Timeline.Period;
import androidx.media3.common.Timeline.Window;

public final class EmptyTimeline extends Timeline {
    @Override
    public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getPeriodCount() {
        return 0;
    }

    @Override
    public final Object getUidOfPeriod(int periodIndex) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final Window getWindow(int windowIndex, Window window, long positionProjection) {
        throw new IndexOutOfBoundsException();
    }

    @Override
    public final int getWindowCount() {
        return 0;
    }

    @Override
    public final int getIndexOfPeriod(Object uid) {
        return -1;
    }
}
