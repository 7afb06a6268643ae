/*
 * Rebuilds a live configuration from the Bundle that Configuration.toBundle writes. It reads the
 * same five base-36 keys: three offsets in milliseconds, then two speeds.
 */
package app.crash;

import android.os.Bundle;

import androidx.media3.common.C;

/** Reads a media item's live configuration back from its Bundle; absent keys stay unset. */
public final class EditPhotoViewModel implements BundleConvertible.Factory<EventPayloadInfo.Configuration> {
  public static final EditPhotoViewModel INSTANCE = new EditPhotoViewModel();

  @Override
  public EventPayloadInfo.Configuration fromBundle(Bundle bundle) {
    // Any missing key falls back to TIME_UNSET or RATE_UNSET, so an empty Bundle yields a value
    // equal to Configuration.DEFAULT.
    return new EventPayloadInfo.Configuration(
        bundle.getLong(EventPayloadInfo.key(0), C.TIME_UNSET),
        bundle.getLong(EventPayloadInfo.key(1), C.TIME_UNSET),
        bundle.getLong(EventPayloadInfo.key(2), C.TIME_UNSET),
        bundle.getFloat(EventPayloadInfo.key(3), C.RATE_UNSET),
        bundle.getFloat(EventPayloadInfo.key(4), C.RATE_UNSET));
  }
}
