package app.crash;

/** Bundle keys and the builder of a media item's clipping (ParamValues). */
public final class ParamKeys {
  private ParamKeys() {}

  public static final class Keys {
    @SuppressWarnings("unchecked")
    public static final Bundleable.Creator<ParamValues> CREATOR = SharedHelper.STATE_RESTORER;

    private Keys() {}

    public static String keyForField(int field) {
      return Integer.toString(field, 36);
    }

    /** Unclipped by default: from 0 to the end of the source. */
    public static final class Builder {
      public long minDurationUs;
      public long maxDurationUs = Long.MIN_VALUE;
      public boolean preprocessEntireStartVideo;
      public boolean preprocessEntireEndVideo;
      public boolean accurateSeeking;

      public EventPayloadInfo.ParamValues build() {
        return new EventPayloadInfo.ParamValues(this);
      }
    }
  }
}
