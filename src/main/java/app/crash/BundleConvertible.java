package app.crash;

/** The same contract as Bundleable, under the name the playback values use. */
public interface BundleConvertible extends Bundleable {

  /** Reads a value back from the Bundle its toBundle wrote. */
  interface Factory<T extends BundleConvertible> extends Bundleable.Creator<T> {}
}
