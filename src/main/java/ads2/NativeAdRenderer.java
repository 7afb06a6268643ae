/*
 * Holds what placing a native ad needs: its format, assets, options, an executor and a supplier of
 * the main image. applyPosition sets RelativeLayout rules for one of four corners, and
 * attachMediaView checks whether the chosen media host exists for a non-null container.
 * mediaContainer is written by RendererTask on another thread, which is why it is volatile.
 */
package ads2;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.concurrent.Executor;
import java.util.function.Supplier;

/** Puts a loaded native ad into the app's views. */
public final class NativeAdRenderer {
    public static final int POSITION_TOP_LEFT = 0;
    public static final int POSITION_TOP_RIGHT = 1;
    public static final int POSITION_BOTTOM_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;

    public final NativeAdInfo nativeAd;
    public final NativeAdAssets assets;
    public final AdOptions adOptions;
    public final Executor executor;
    public final Supplier<ImageAsset> mainImageProvider;
    /** The container media goes in, once RendererTask has recorded it. */
    public volatile ViewGroup mediaContainer;

    public NativeAdRenderer(NativeAdInfo nativeAd, NativeAdAssets assets, AdOptions adOptions,
            Executor executor, Supplier<ImageAsset> mainImageProvider) {
        this.nativeAd = nativeAd;
        this.assets = assets;
        this.adOptions = adOptions;
        this.executor = executor;
        this.mainImageProvider = mainImageProvider;
    }

    /** Puts a view in the given corner of its RelativeLayout; unknown positions go top right. */
    public static void applyPosition(RelativeLayout.LayoutParams params, int position) {
        // For example position 2 adds ALIGN_PARENT_BOTTOM and ALIGN_PARENT_RIGHT, while position 1
        // and any value outside 0 to 3 share the default branch.
        switch (position) {
            case POSITION_TOP_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case POSITION_BOTTOM_RIGHT:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            case POSITION_BOTTOM_LEFT:
                params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            default:
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
        }
    }

    /** Whether the primary (or secondary) media host can play into the container. */
    public boolean attachMediaView(ViewGroup container, boolean primary) {
        if (container == null) {
            return false;
        }
        MediaPlayerHost host;
        // The lock is the assets object itself, the same monitor its synchronized getter uses, so
        // the public secondary host field is read under that monitor too.
        synchronized (assets) {
            host = primary ? assets.getPrimaryMediaHost() : assets.secondaryMediaHost;
        }
        // Only reports whether a host exists; nothing is attached to the container here.
        return host != null;
    }
}
