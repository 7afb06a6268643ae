package app.crash;

/** A rating option that a user may or may not have set; each kind writes its type under key 0. */
public abstract class Options implements BundleConvertible {}
