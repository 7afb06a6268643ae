package logging;

/** The root log, as Java callers name it: every line goes to the app's Logger. */
public final class AppLog {
  public static final AppLog ROOT = new AppLog();

  private AppLog() {}

  public void log(String message) {
    Logger.INSTANCE.log(message);
  }
}
