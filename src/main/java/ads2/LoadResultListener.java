package ads2;

/** Told whether an ad's web view finished loading. */
public interface LoadResultListener {
  void onLoadResult(boolean loaded);
}
