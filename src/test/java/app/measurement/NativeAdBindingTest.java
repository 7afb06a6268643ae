/*
 * Renders a unified native ad into hand-made FrameLayouts. The view holder is an anonymous stub
 * backed by two maps: one answers asset lookups, and the other records every registerView call, so
 * the assertions can see what the renderer found and registered. MeasurementTask is built from the
 * renderer and holder and run directly on the test thread. The checks cover the attribution view
 * placed in the container under one asset id and, with a null second argument to NativeAdAssets,
 * the main image shown in the media container.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ads2.AdOptions;
import ads2.AttributionInfo;
import ads2.AttributionView;
import ads2.NativeAdAssets;
import ads2.NativeAdInfo;
import ads2.NativeAdRenderer;
import ads2.NativeAdViewHolder;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Binding a native ad: attribution into its container, the main image as media fallback. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdBindingTest {
    @Test
    public void attributionAndFallbackImageAreBound() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout adView = new FrameLayout(context);
        FrameLayout attributionBox = new FrameLayout(context);
        FrameLayout mediaBox = new FrameLayout(context);
        // Asset ids map to the containers the renderer reaches through findAssetView. Any other id
        // resolves to null.
        Map<String, View> assetViews = new HashMap<>();
        assetViews.put("1098", attributionBox);
        assetViews.put("3010", mediaBox);
        // Filled by the renderer's registerView calls, keyed by the id it passes.
        Map<String, View> registered = new HashMap<>();
        NativeAdViewHolder holder = new NativeAdViewHolder() {
            public View findAssetView(String id) { return assetViews.get(id); }
            public View getAdView() { return adView; }
            // The overlay frame and the media scale type are both answered with null. The
            // assertions show that binding still completes without them.
            public FrameLayout getOverlayFrame() { return null; }
            public void registerView(String id, View view, boolean clickable) { registered.put(id, view); }
            public String getAttributionKey() { return "attribution"; }
            public IObjectWrapper getMediaScaleType() { return null; }
        };
        // The attribution text is "Ad" with 0 as the second argument, and the assets get null as
        // their second argument.
        NativeAdAssets assets = new NativeAdAssets(new AttributionInfo("Ad", 0), null);
        // Runnable::run executes any work handed to it inline. The last argument is a supplier of
        // suppliers whose result wraps a plain ColorDrawable in an ObjectWrapper.
        NativeAdRenderer renderer = new NativeAdRenderer(new NativeAdInfo(NativeAdInfo.FORMAT_UNIFIED),
                assets, new AdOptions(1), Runnable::run, () -> () -> ObjectWrapper.wrap(new ColorDrawable()));

        new MeasurementTask(renderer, holder).run();

        // Exactly one child: the attribution view goes into the box registered under its asset id.
        assertEquals(1, attributionBox.getChildCount());
        View attribution = attributionBox.getChildAt(0);
        assertTrue(attribution instanceof AttributionView);
        // The description differs from the "Ad" text passed in, so the renderer sets its own.
        assertEquals("Ad choices", attribution.getContentDescription());
        // Registered under the key returned by getAttributionKey.
        assertSame(attribution, registered.get("attribution"));
        // The renderer keeps the media box as its media container.
        assertSame(mediaBox, renderer.mediaContainer);
        ImageView image = (ImageView) mediaBox.getChildAt(0);
        // With getMediaScaleType returning null, the image placed in the media box ends up
        // CENTER_INSIDE.
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, image.getScaleType());
    }
}
