package ads2;

import android.view.ViewGroup;

/**
 * Media work run by the player host. Step 2: the container becomes the ad's media view, registered
 * with the view holder as clickable.
 */
public final class AttachMediaTask implements Runnable {
    public final NativeAdViewHolder viewHolder;
    public final ViewGroup container;
    public final int step;

    public AttachMediaTask(NativeAdViewHolder viewHolder, ViewGroup container, int step) {
        if (step != 2) {
            throw new IllegalArgumentException("Unknown media step " + step);
        }
        this.viewHolder = viewHolder;
        this.container = container;
        this.step = step;
    }

    @Override
    public void run() {
        viewHolder.registerView(AssetIds.MEDIA_VIEW, container, true);
    }
}
