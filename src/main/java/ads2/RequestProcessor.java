package ads2;

/** Turns an ad request into its response; also adds its extras to a request's bundle. */
public interface RequestProcessor {
  AdResponse process(AdRequest request);

  void apply(BundleSink sink);
}
