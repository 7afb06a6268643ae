/*
 * Implements four unrelated callback interfaces in one class and exposes four shared static
 * instances. score ranks media codecs by name. fromBundle rebuilds an EventPayloadInfo from nested
 * Bundles. onCompleted starts tracking when given true, and onCancel writes a log line. The
 * methods share no instance state: each reads only its argument and static values.
 */
package app.crash;

import android.net.Uri;
import android.os.Bundle;

import java.util.Objects;
import java.util.regex.Pattern;

import ixvelio.app.remove.screen.developer.DeveloperActivity;

public final class PlaybackCallbacks implements BundleConvertible.Factory,
    codec.CodecUtils.CodecFilter,
    com.facebook.internal.FeatureManager.Callback,
    dialog.CancelCallback {
  public static final PlaybackCallbacks bundleReader = new PlaybackCallbacks();
  public static final PlaybackCallbacks codecComparator = new PlaybackCallbacks();
  public static final PlaybackCallbacks toggleListener = new PlaybackCallbacks();
  public static final PlaybackCallbacks cancelListener = new PlaybackCallbacks();

  @Override
  public int score(Object obj) {
    androidx.media3.exoplayer.mediacodec.MediaCodecInfo info = (androidx.media3.exoplayer.mediacodec.MediaCodecInfo) obj;
    Pattern pattern = codec.CodecUtils.PATTERN;
    String name =  info.name;
    if (name.startsWith("OMX.google") || name.startsWith("c2.android")) return 1;
    return (androidx.media3.common.util.Util.SDK_INT >= 26 || !name.equals("OMX.MTK.AUDIO.DECODER.RAW")) ? 0 : -1;
  }

  @Override
  public BundleConvertible fromBundle(Bundle bundle) {
    // Each part is read from its own key. A missing nested Bundle falls back to that part's
    // DEFAULT or EMPTY instance, and a missing id becomes the empty string. Because of these
    // fallbacks, a partly filled Bundle still yields a complete object.
    String string = bundle.getString(EventPayloadInfo.key(0), "");
    Objects.requireNonNull(string);
    Bundle bundle2 = bundle.getBundle(EventPayloadInfo.key(1));
    EventPayloadInfo.Configuration configuration = bundle2 == null ? EventPayloadInfo.Configuration.DEFAULT : (EventPayloadInfo.Configuration) ((EditPhotoViewModel) EventPayloadInfo.Configuration.FACTORY).fromBundle(bundle2);
    Bundle bundle3 = bundle.getBundle(EventPayloadInfo.key(2));
    EventContext eventContext = bundle3 == null ? EventContext.EMPTY : (EventContext) ((EventContextFactory) EventContext.FACTORY).fromBundle(bundle3);
    Bundle bundle4 = bundle.getBundle(EventPayloadInfo.key(3));
    EventPayloadInfo.ParamValues paramValues = bundle4 == null ? EventPayloadInfo.ParamValues.DEFAULT : (EventPayloadInfo.ParamValues) ((SharedHelper) EventPayloadInfo.ParamValuesBase.FACTORY).fromBundle(bundle4);
    Bundle bundle5 = bundle.getBundle(EventPayloadInfo.key(4));
    EventPayloadInfo.RequestData requestData;
    if (bundle5 == null) {
      requestData = EventPayloadInfo.RequestData.EMPTY;
    } else {
      EventPayloadInfo.RequestData empty = EventPayloadInfo.RequestData.EMPTY;
      EventPayloadInfo.RequestData.Builder builder = new EventPayloadInfo.RequestData.Builder();
      // Request data is rebuilt field by field through a Builder. Any entry absent from the nested
      // Bundle stays null in the builder.
      builder.uri = (Uri) bundle5.getParcelable(EventPayloadInfo.RequestData.key(0));
      builder.query = bundle5.getString(EventPayloadInfo.RequestData.key(1));
      builder.extras = bundle5.getBundle(EventPayloadInfo.RequestData.key(2));
      requestData = new EventPayloadInfo.RequestData(builder, null);
    }
    return new EventPayloadInfo(string, paramValues, null, configuration, eventContext, requestData);
  }

  @Override
  public void onCompleted(boolean z) {
    // Only a true result starts tracking. The crash-shield check skips the start once
    // TrackingManager is marked as crashing. Any throwable raised while starting goes to the
    // handler instead of reaching the caller.
    if (z) {
      tracking.TrackingManager manager = tracking.TrackingManager.INSTANCE;
      if (!com.facebook.internal.instrument.crashshield.CrashShieldHandler.isObjectCrashing(tracking.TrackingManager.class)) {
        try {
          tracking.TrackingManager.enabled = true;
          manager.start();
        } catch (Throwable th) {
          com.facebook.internal.instrument.crashshield.CrashShieldHandler.handleThrowable(th, tracking.TrackingManager.class);
        }
      }
    }
  }

  @Override
  public void onCancel() {
    int i = DeveloperActivity.STATE;
    logging.AppLog.ROOT.log("cancelled");
  }
}
