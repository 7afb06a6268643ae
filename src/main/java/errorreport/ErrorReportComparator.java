package errorreport;

import java.util.Comparator;

/** Orders error reports newest first, so the newest fit in a capped upload. */
public final class ErrorReportComparator implements Comparator<ErrorReportFile> {
  public static final ErrorReportComparator INSTANCE = new ErrorReportComparator();

  @Override
  public int compare(ErrorReportFile a, ErrorReportFile b) {
    return Long.compare(b.timestamp, a.timestamp);
  }
}
