package errorreport;

import com.facebook.internal.instrument.InstrumentUtility;

import java.io.File;

import org.json.JSONObject;

/**
 * One stored error report, read from its file: the error message and the time it was written.
 * Either is null when the file lacks it. It goes into an upload as its JSON text.
 */
public final class ErrorReportFile {
  public final String filename;
  public final String content;
  public final Long timestamp;

  public ErrorReportFile(File file) {
    filename = file.getName();
    JSONObject object = InstrumentUtility.readFile(filename, true);
    content = object == null ? null : object.optString("error_message", null);
    timestamp = object == null || !object.has("timestamp") ? null : object.optLong("timestamp");
  }

  @Override
  public String toString() {
    JSONObject object = new JSONObject();
    try {
      object.put("timestamp", timestamp);
      object.put("error_message", content);
    } catch (org.json.JSONException e) {
      return null;
    }
    return object.toString();
  }
}
