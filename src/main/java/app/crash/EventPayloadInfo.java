/*
 * Describes a media item as five parts and writes it to a Bundle under the base-36 keys "0" to
 * "4". Any part equal to its default is skipped, so an all-default item writes an empty Bundle.
 * Each nested part writes its own sub-Bundle through toBundle. Configuration and ParamValuesBase
 * name the factories that read those sub-Bundles back. The localConfiguration argument to the
 * constructor is not stored, so it can never reach the Bundle.
 */
package app.crash;

import android.net.Uri;
import android.os.Bundle;

import androidx.media3.common.C;

import java.util.Objects;

/**
 * A media item: its id (key 0), live configuration (1), metadata (2), clipping (3) and request
 * metadata (4). Its Bundle holds only the parts that differ from their defaults.
 */
public final class EventPayloadInfo implements BundleConvertible {
  public final String mediaId;
  public final ParamValues clipping;
  public final Configuration liveConfiguration;
  public final EventContext metadata;
  public final RequestData requestMetadata;

  /** localConfiguration is the item's playback source, which never travels in a Bundle. */
  public EventPayloadInfo(String mediaId, ParamValues clipping, Object localConfiguration,
      Configuration liveConfiguration, EventContext metadata, RequestData requestMetadata) {
    this.mediaId = mediaId;
    this.clipping = clipping;
    this.liveConfiguration = liveConfiguration;
    this.metadata = metadata;
    this.requestMetadata = requestMetadata;
  }

  /**
   * Converts a field number to its base-36 key: 0 to 9 give "0" to "9", and 10 would give "a".
   * Configuration uses this same method, so its keys repeat the outer ones, but they sit in a
   * separate nested Bundle.
   */
  public static String key(int field) {
    return Integer.toString(field, 36);
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    // An empty id is left out rather than written as "". mediaId must not be null, or isEmpty
    // throws.
    if (!mediaId.isEmpty()) bundle.putString(key(0), mediaId);
    // Each part is compared to its default with equals rather than by identity. So a new object
    // built with default values is still left out.
    if (!liveConfiguration.equals(Configuration.DEFAULT)) bundle.putBundle(key(1), liveConfiguration.toBundle());
    if (!metadata.equals(EventContext.EMPTY)) bundle.putBundle(key(2), metadata.toBundle());
    if (!clipping.equals(ParamValues.DEFAULT)) bundle.putBundle(key(3), clipping.toBundle());
    if (!requestMetadata.equals(RequestData.EMPTY)) bundle.putBundle(key(4), requestMetadata.toBundle());
    return bundle;
  }

  /** Live playback targets: offsets in milliseconds and playback speeds, unset by default. */
  public static final class Configuration implements BundleConvertible {
    /**
     * Every field is unset here. An empty Configuration Bundle reads back equal to this through
     * EditPhotoViewModel.
     */
    public static final Configuration DEFAULT =
        new Configuration(C.TIME_UNSET, C.TIME_UNSET, C.TIME_UNSET, C.RATE_UNSET, C.RATE_UNSET);
    public static final BundleConvertible.Factory<Configuration> FACTORY = EditPhotoViewModel.INSTANCE;

    public final long targetOffsetMs;
    public final long minOffsetMs;
    public final long maxOffsetMs;
    public final float minPlaybackSpeed;
    public final float maxPlaybackSpeed;

    public Configuration(long targetOffsetMs, long minOffsetMs, long maxOffsetMs,
        float minPlaybackSpeed, float maxPlaybackSpeed) {
      this.targetOffsetMs = targetOffsetMs;
      this.minOffsetMs = minOffsetMs;
      this.maxOffsetMs = maxOffsetMs;
      this.minPlaybackSpeed = minPlaybackSpeed;
      this.maxPlaybackSpeed = maxPlaybackSpeed;
    }

    @Override
    public Bundle toBundle() {
      Bundle bundle = new Bundle();
      // All five fields are written, even unset ones. Skipping defaults happens only one level up,
      // where the whole part is left out.
      bundle.putLong(key(0), targetOffsetMs);
      bundle.putLong(key(1), minOffsetMs);
      bundle.putLong(key(2), maxOffsetMs);
      bundle.putFloat(key(3), minPlaybackSpeed);
      bundle.putFloat(key(4), maxPlaybackSpeed);
      return bundle;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof Configuration)) return false;
      Configuration other = (Configuration) obj;
      return targetOffsetMs == other.targetOffsetMs && minOffsetMs == other.minOffsetMs
          && maxOffsetMs == other.maxOffsetMs && minPlaybackSpeed == other.minPlaybackSpeed
          && maxPlaybackSpeed == other.maxPlaybackSpeed;
    }

    @Override
    public int hashCode() {
      return Objects.hash(targetOffsetMs, minOffsetMs, maxOffsetMs, minPlaybackSpeed, maxPlaybackSpeed);
    }
  }

  /** The clipping as the media item holds it; read back by SharedHelper. */
  public static class ParamValuesBase extends app.crash.ParamValues {
    /**
     * Reading a clipping back from its Bundle is delegated to SharedHelper.STATE_RESTORER.
     */
    @SuppressWarnings("unchecked")
    public static final Bundleable.Creator<app.crash.ParamValues> FACTORY = SharedHelper.STATE_RESTORER;

    ParamValuesBase(ParamKeys.Keys.Builder builder) {
      super(builder);
    }
  }

  /** The clipping of an item; DEFAULT plays the whole source. */
  public static final class ParamValues extends ParamValuesBase {
    /**
     * A builder with nothing set gives the whole-source clipping that the outer toBundle compares
     * against.
     */
    public static final ParamValues DEFAULT = new ParamKeys.Keys.Builder().build();

    ParamValues(ParamKeys.Keys.Builder builder) {
      super(builder);
    }
  }

  /** How the item was asked for: a URI, a search query, extras; all null by default. */
  public static final class RequestData implements BundleConvertible {
    /**
     * Built from an empty Builder, so uri, query and extras are all null and toBundle writes
     * nothing for it.
     */
    public static final RequestData EMPTY = new RequestData(new Builder(), null);

    public final Uri uri;
    public final String query;
    public final Bundle extras;

    /** The second argument is unused; it only tells this constructor from others. */
    public RequestData(Builder builder, Object unused) {
      this.uri = builder.uri;
      this.query = builder.query;
      this.extras = builder.extras;
    }

    public static String key(int field) {
      return Integer.toString(field, 36);
    }

    @Override
    public Bundle toBundle() {
      Bundle bundle = new Bundle();
      if (uri != null) bundle.putParcelable(key(0), uri);
      if (query != null) bundle.putString(key(1), query);
      if (extras != null) bundle.putBundle(key(2), extras);
      return bundle;
    }

    @Override
    public boolean equals(Object obj) {
      if (!(obj instanceof RequestData)) return false;
      RequestData other = (RequestData) obj;
      // Extras count only by whether they are present, since Bundle has no content equality.
      // hashCode leaves extras out so it stays consistent with equals.
      return Objects.equals(uri, other.uri) && Objects.equals(query, other.query)
          && (extras == null) == (other.extras == null);
    }

    @Override
    public int hashCode() {
      return Objects.hash(uri, query);
    }

    /**
     * Its fields start null and are set directly before the builder is passed to the RequestData
     * constructor.
     */
    public static final class Builder {
      public Uri uri;
      public String query;
      public Bundle extras;
    }
  }
}
