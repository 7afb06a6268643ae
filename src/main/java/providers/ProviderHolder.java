package providers;

/** Type of ValidationUtils.sProvider; nothing in the app reads or sets it. */
public final class ProviderHolder {
}
