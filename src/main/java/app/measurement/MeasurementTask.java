/*
 * Runnable that packs four unrelated background jobs behind one integer mode: completing and
 * delivering a measurement hit, placing attribution and media views into a native ad, reading one
 * setting into a waiting AtomicReference, and sending consent settings to a bound service. The
 * constructor stores two untyped objects in data and target, and run casts them according to mode,
 * so each mode must be paired with the right object types. Mode 0 fills missing identifiers, then
 * notifies the manager's listeners, then dispatches the hit.
 */
package app.measurement;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import ads2.AdLog;
import ads2.AssetIds;
import ads2.AttachMediaTask;
import ads2.AttributionInfo;
import ads2.AttributionView;
import ads2.Flags;
import ads2.ImageAsset;
import ads2.MediaPlayerHost;
import ads2.NativeAdAssets;
import ads2.NativeAdRenderer;
import ads2.NativeAdViewHolder;
import ads2.ReadOnlyList;
import ads2.RendererTask;

import analytics.ConsentServiceClient;
import analytics.ConsentSettings;
import analytics.MeasurementComponent;
import analytics.MeasurementFlags;
import analytics.MeasurementService;

import app.tagmanager.AnalyticsContext;
import app.tagmanager.DeviceInfoStore;
import app.tagmanager.HitBuilder;

import device.IdProvider;

import widget.AdContainerLayout;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.dynamic.IObjectWrapper;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class MeasurementTask implements Runnable {
    // Selects the job run: 0 delivers a hit, 1 binds native ad views, 2 reads a setting, other values send consent settings.
    public final int mode;
    /**
     * Mode 0 expects the MeasurementManager here, mode 1 the view holder, mode 2 the
     * MeasurementComponent and any other mode the ConsentServiceClient.
     */
    public final Object data;
    /**
     * Mode 0 expects the MeasurementHit, mode 1 the NativeAdRenderer, mode 2 the AtomicReference
     * to fill and any other mode the ConsentSettings.
     */
    public final Object target;

    /**
     * The first argument becomes data and the second target; a type that does not match the mode
     * fails with ClassCastException only when run executes.
     */
    public MeasurementTask(Object obj, Object obj2, int i) {
        super();
        this.mode = i;
        this.data = obj;
        this.target = obj2;
    }


    /**
     * Fixes mode 1, storing the renderer in target and the view holder in data.
     */
    public MeasurementTask(NativeAdRenderer renderer, NativeAdViewHolder viewHolder) {
        super();
        this.mode = 1;
        this.target = renderer;
        this.data = viewHolder;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                MeasurementHit hit = (MeasurementHit) this.target;
                HitConfig hitConfig = hit.config;
                Objects.requireNonNull(hitConfig);
                HitBuilder hitBuilder = (HitBuilder) hit.get(HitBuilder.class);
                // Identifiers are filled only when still empty, so values already set on the hit
                // are kept.
                if (TextUtils.isEmpty(hitBuilder.clientId)) {
                    AnalyticsContext container = hitConfig.analyticsContext;
                    String clientId = container.getClientIdStore().getClientId();
                    hitBuilder.clientId = clientId;
                }
                // Device fields are filled only when the config asks for device info and no device
                // ID is set yet.
                if (hitConfig.collectDeviceInfo && TextUtils.isEmpty(hitBuilder.deviceId)) {
                    AnalyticsContext container2 = hitConfig.analyticsContext;
                    AnalyticsContext.ensureInitialized(container2.deviceInfo);
                    DeviceInfoStore deviceInfo = container2.deviceInfo;
                    String deviceId = deviceInfo.getDeviceId();
                    hitBuilder.deviceId = deviceId;
                    deviceInfo.assertInitialized();
                    IdProvider.Info idInfo = deviceInfo.getIdInfo();
                    // Tracking counts as enabled only when ID info exists and is not limited; a
                    // null info or limited set to true both give false.
                    boolean trackingEnabled = !(idInfo == null || idInfo.limited);
                    hitBuilder.trackingEnabled = trackingEnabled;
                }
                // Every manager listener is called before any delivery, once per run.
                List<DeliveryCallback> callbacks = ((MeasurementManager) this.data).listeners;
                for (DeliveryCallback callback : callbacks) {
                    callback.onComplete();
                }
                MeasurementHit hit2 = (MeasurementHit) this.target;
                // These checks throw if delivery runs on the main thread or before the hit was
                // marked submitted.
                com.google.android.gms.common.internal.Preconditions.checkNotMainThread("deliver should be called from worker thread");
                com.google.android.gms.common.internal.Preconditions.checkState(hit2.submitted,
                        "Measurement must be submitted");
                List<UriDeliverable> dispatchers = hit2.deliverables;
                if (!dispatchers.isEmpty()) {
                    // Tracks URIs already served: if two deliverables return the same URI, only
                    // the first in list order receives the hit.
                    HashSet<Uri> urls = new HashSet<Uri>();
                    for (UriDeliverable hitDelivery : dispatchers) {
                        Uri url = hitDelivery.getUri();
                        if (!urls.contains(url)) {
                            urls.add(url);
                            hitDelivery.deliver(hit2);
                        }
                    }
                }
                break;
            }
            case 1: {
                boolean checkAdChoices;
                NativeAdRenderer renderer = (NativeAdRenderer)this.target;
                NativeAdViewHolder viewHolder = (NativeAdViewHolder)this.data;
                ViewGroup viewGroup = null;
                // Only the primary and secondary ad formats look for a host view group for the
                // attribution badge.
                if (renderer.nativeAd.isPrimaryFormat()) {
                    checkAdChoices = true;
                } else {
                    checkAdChoices = renderer.nativeAd.isSecondaryFormat();
                }
                if (checkAdChoices) {
                    // The IDs are tried in order and the first that resolves to a ViewGroup wins;
                    // if none does, viewGroup stays null and the badge goes into an overlay
                    // instead.
                    String[] array = {"1098", "3011"};
                    for (String id : array) {
                        final View candidate = viewHolder.findAssetView(id);
                        if (candidate != null && candidate instanceof ViewGroup) {
                            viewGroup = (ViewGroup)candidate;
                            break;
                        }
                    }
                }
                Context context = viewHolder.getAdView().getContext();
                View view = null;
                // Wrap-content params, given a position only when no host view group was found.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                final NativeAdAssets assets = renderer.assets;
                View attributionView;
                // A view supplied on the assets takes precedence over building one from
                // attribution info; the field is read under the assets lock each time it is
                // touched.
                synchronized (assets) {
                    attributionView = assets.attributionView;
                }
                if (attributionView != null) {
                    synchronized (assets) {
                        view = assets.attributionView;
                    }
                    // The supplied view is positioned only when ad options exist and no host group
                    // was found.
                    if (renderer.adOptions != null && viewGroup == null) {
                        NativeAdRenderer.applyPosition(layoutParams, renderer.adOptions.attributionPosition);
                        view.setLayoutParams(layoutParams);
                    }
                }
                else if (renderer.assets.getAttribution() instanceof AttributionInfo) {
                    AttributionInfo attributionInfo = (AttributionInfo)renderer.assets.getAttribution();
                    if (viewGroup == null) {
                        NativeAdRenderer.applyPosition(layoutParams, attributionInfo.position);
                    }
                    view = (View)new AttributionView(context, attributionInfo, layoutParams);
                    view.setContentDescription((CharSequence) adsconfig.AdsClient.instance.flags.get(Flags.ATTRIBUTION_CONTENT_DESCRIPTION));
                }
                if (view != null) {
                    // Android's addView throws IllegalStateException for a view that still has a
                    // parent, so the view is detached first.
                    if (view.getParent() instanceof ViewGroup) {
                        ((ViewGroup)view.getParent()).removeView(view);
                    }
                    if (viewGroup != null) {
                        // The host group is emptied so the attribution view is its only child.
                        viewGroup.removeAllViews();
                        viewGroup.addView(view);
                    }
                    else {
                        // Without a host group the badge sits in a full-size relative layout added
                        // to the overlay frame; with no overlay frame that layout is built but
                        // never attached.
                        RelativeLayout relativeLayout = new AdContainerLayout(viewHolder.getAdView().getContext());
                        relativeLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                        relativeLayout.addView(view);
                        final FrameLayout overlayFrame = viewHolder.getOverlayFrame();
                        if (overlayFrame != null) {
                            overlayFrame.addView((View)relativeLayout);
                        }
                    }
                    // The badge is registered under the attribution key whether it went into the
                    // host group or the overlay.
                    viewHolder.registerView(viewHolder.getAttributionKey(), view, true);
                }
                // Picks the first media container ID whose view is a ViewGroup, in list order.
                final ReadOnlyList viewIds = (ReadOnlyList) AssetIds.MEDIA_CONTAINER_IDS;
                ViewGroup mediaContainer = null;
                for (int count = viewIds.size, index = 0; index < count; ++index) {
                    final View candidate = viewHolder.findAssetView((String)viewIds.get(index));
                    if (candidate instanceof ViewGroup) {
                        mediaContainer = (ViewGroup)candidate;
                        break;
                    }
                }
                // The renderer task is queued even when no container was found, and then receives
                // null.
                renderer.executor.execute(new RendererTask(renderer, mediaContainer, 0));
                if (mediaContainer != null) {
                    // Primary media attach is tried first; on success the primary host, if any, is
                    // queued to attach the view holder to the container.
                    if (renderer.attachMediaView(mediaContainer, true)) {
                        if (renderer.assets.getPrimaryMediaHost() != null) {
                            renderer.assets.getPrimaryMediaHost().enqueue(new AttachMediaTask(viewHolder, mediaContainer, 2));
                        }
                    }
                    else if ((Boolean) adsconfig.AdsClient.instance.flags.get(Flags.SECONDARY_MEDIA_HOST_ENABLED) && renderer.attachMediaView(mediaContainer, false)) {
                        MediaPlayerHost host;
                        synchronized (renderer.assets) {
                            host = renderer.assets.secondaryMediaHost;
                        }
                        if (host != null) {
                            synchronized (renderer.assets) {
                                host = renderer.assets.secondaryMediaHost;
                            }
                            host.enqueue(new AttachMediaTask(viewHolder, mediaContainer, 2));
                        }
                    }
                    else {
                        // Fallback when no media view attaches: the container is cleared and, if a
                        // context and main image are available, filled with a single image view.
                        mediaContainer.removeAllViews();
                        Context context2;
                        if (viewHolder.getAdView() == null) {
                            context2 = null;
                        }
                        else {
                            context2 = viewHolder.getAdView().getContext();
                        }
                        if (context2 != null) {
                            ImageAsset mainImageAsset = renderer.mainImageProvider.get();
                            if (mainImageAsset != null) {
                                IObjectWrapper mainImage;
                                try {
                                    IObjectWrapper wrapped = mainImageAsset.getDrawable();
                                    // A missing drawable wrapper or a RemoteException ends run
                                    // here, leaving the container empty.
                                    if (wrapped == null) {
                                        return;
                                    }
                                    mainImage = wrapped;
                                }
                                catch (RemoteException ex) {
                                    AdLog.error("Could not get main image drawable");
                                    return;
                                }
                                Drawable drawable = (Drawable)ObjectWrapper.unwrap(mainImage);
                                if (drawable != null) {
                                    ImageView imageView = new ImageView(context2);
                                    imageView.setImageDrawable(drawable);
                                    IObjectWrapper scaleTypeWrapper = viewHolder.getMediaScaleType();
                                    // CENTER_INSIDE is the default; the holder's scale type is
                                    // used only when one is supplied and the custom scale type
                                    // flag is on.
                                    if (scaleTypeWrapper == null || !(Boolean) adsconfig.AdsClient.instance.flags.get(Flags.CUSTOM_MEDIA_SCALE_TYPE_ENABLED)) {
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                    }
                                    else {
                                        imageView.setScaleType((ImageView.ScaleType)ObjectWrapper.unwrap(scaleTypeWrapper));
                                    }
                                    imageView.setLayoutParams((ViewGroup.LayoutParams)new FrameLayout.LayoutParams(-1, -1));
                                    mediaContainer.addView((View)imageView);
                                }
                            }
                        }
                    }
                }
                break;
            }
            case 2: {
                AtomicReference atomicReference = (AtomicReference)this.target;
                // The lock is needed because notify requires the reference's monitor; a thread
                // waiting on the same reference wakes once this block finishes.
                synchronized (atomicReference) {
                    // notify sits in finally so a waiter is woken even when the read throws, in
                    // which case the reference keeps its earlier value.
                    try {
                        ((AtomicReference)target).set(((MeasurementComponent)data).runtime.settings.read(((MeasurementComponent)data).runtime.getIdentity().getAppId(), MeasurementFlags.REQUESTED_SETTING));
                    } finally {
                        ((AtomicReference)target).notify();
                    }
                }
                break;
            }
            default: {
                final MeasurementService service = ((ConsentServiceClient)this.data).service;
                try {
                    // With no bound service the failure is only logged; onConsentSent runs only
                    // after a send that did not throw.
                    if (service == null) {
                        ((ConsentServiceClient)data).runtime.getLogger().error.log("Failed to send consent settings to service");
                    } else {
                        final ConsentSettings settings = (ConsentSettings)target;
                        // A null settings object throws NullPointerException, which the catch
                        // below does not handle; only RemoteException from the send is logged.
                        Objects.requireNonNull(settings, "null reference");
                        service.sendConsentSettings(settings);
                        ((ConsentServiceClient) data).onConsentSent();
                    }
                }
                catch (RemoteException ex2) {
                    ((ConsentServiceClient)this.data).runtime.getLogger().error.logWithValue("Failed to send consent settings to the service", ex2);
                }
                break;
            }
        }
    }
}
