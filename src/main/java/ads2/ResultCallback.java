package ads2;

/** Gets each newly loaded ad, and is reset when the ad is let go. */
public interface ResultCallback {
  void onResult(Object result);

  void reset();
}
