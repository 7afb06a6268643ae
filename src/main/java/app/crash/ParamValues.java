package app.crash;

import android.os.Bundle;

/**
 * The clipping of a media item: start and end in milliseconds (end Long.MIN_VALUE: to the end of
 * the source), whether they are relative to the live window or the default position, and whether
 * the start must fall on a key frame. Keys 0 to 4 in a Bundle.
 */
public class ParamValues implements Bundleable {
  public final long minDurationUs;
  public final long maxDurationUs;
  public final boolean preprocessEntireStartVideo;
  public final boolean preprocessEntireEndVideo;
  public final boolean accurateSeeking;

  protected ParamValues(ParamKeys.Keys.Builder builder) {
    this.minDurationUs = builder.minDurationUs;
    this.maxDurationUs = builder.maxDurationUs;
    this.preprocessEntireStartVideo = builder.preprocessEntireStartVideo;
    this.preprocessEntireEndVideo = builder.preprocessEntireEndVideo;
    this.accurateSeeking = builder.accurateSeeking;
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    bundle.putLong(ParamKeys.Keys.keyForField(0), minDurationUs);
    bundle.putLong(ParamKeys.Keys.keyForField(1), maxDurationUs);
    bundle.putBoolean(ParamKeys.Keys.keyForField(2), preprocessEntireStartVideo);
    bundle.putBoolean(ParamKeys.Keys.keyForField(3), preprocessEntireEndVideo);
    bundle.putBoolean(ParamKeys.Keys.keyForField(4), accurateSeeking);
    return bundle;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ParamValues)) return false;
    ParamValues other = (ParamValues) obj;
    return minDurationUs == other.minDurationUs
        && maxDurationUs == other.maxDurationUs
        && preprocessEntireStartVideo == other.preprocessEntireStartVideo
        && preprocessEntireEndVideo == other.preprocessEntireEndVideo
        && accurateSeeking == other.accurateSeeking;
  }

  @Override
  public int hashCode() {
    return java.util.Objects.hash(minDurationUs, maxDurationUs, preprocessEntireStartVideo,
        preprocessEntireEndVideo, accurateSeeking);
  }
}
