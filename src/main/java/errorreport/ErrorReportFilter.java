package errorreport;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;
import java.io.FilenameFilter;

/** Accepts the stored error-report files: the error-report prefix, digits, ".json". */
public final class ErrorReportFilter implements FilenameFilter {
  public static final ErrorReportFilter INSTANCE = new ErrorReportFilter();

  @Override
  public boolean accept(File dir, String name) {
    return name.matches(String.format("^%s[0-9]+.json$", InstrumentUtility.ERROR_REPORT_PREFIX));
  }
}
