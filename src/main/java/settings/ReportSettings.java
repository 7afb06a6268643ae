package settings;

/** The on-device models that app-event reporting uses; enabling them fetches their settings. */
public final class ReportSettings {
  public static final ReportSettings INSTANCE = new ReportSettings();

  private ReportSettings() {}
}
