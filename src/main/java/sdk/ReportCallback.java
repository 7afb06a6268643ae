package sdk;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.instrument.InstrumentUtility;

import java.util.List;

import org.json.JSONException;

import errorreport.ErrorReportFile;

/** Deletes the uploaded reports' files once the upload is answered with success. */
public final class ReportCallback implements GraphRequest.Callback {
  private final List<ErrorReportFile> reports;

  /** kind names the report type; 1 (error reports) is the only one uploaded this way. */
  public ReportCallback(List reports, int kind) {
    this.reports = reports;
  }

  @Override
  public void onCompleted(GraphResponse response) {
    try {
      if (response.getError() == null
          && response.getJsonObject() != null
          && response.getJsonObject().getBoolean("success")) {
        for (ErrorReportFile report : reports) {
          InstrumentUtility.deleteFile(report.filename);
        }
      }
    } catch (JSONException ignored) {
      // An answer without the success flag keeps the reports for the next upload.
    }
  }
}
