package ads2;

import android.view.ViewGroup;

/** Renderer work on its executor. Step 0: record the media container found (or none). */
public final class RendererTask implements Runnable {
    public final NativeAdRenderer renderer;
    public final ViewGroup container;
    public final int step;

    public RendererTask(NativeAdRenderer renderer, ViewGroup container, int step) {
        if (step != 0) {
            throw new IllegalArgumentException("Unknown renderer step " + step);
        }
        this.renderer = renderer;
        this.container = container;
        this.step = step;
    }

    @Override
    public void run() {
        renderer.mediaContainer = container;
    }
}
