/*
 * Fills one shared EventReport from ad lifecycle callbacks and sends it through the ReportSender.
 * onAdEvent and onNetworkStats only add parameters, while onAdLoaded and onAdFailed set the action
 * and send. Network figures therefore reach a report only if they arrive before the load or
 * failure callback.
 */
package ads2;

import android.os.Bundle;

public final class NetworkStatsReporter implements AdEventListener, AdLoadListener, NetworkStatsListener {

    public final EventReport report;

    public final ReportSender sender;

    public final RequestInfo requestInfo;

    public NetworkStatsReporter(EventReport report, ReportSender sender, RequestInfo requestInfo) {
        this.report = report;
        this.sender = sender;
        this.requestInfo = requestInfo;
    }

    @Override
    public final void onAdEvent(AdEvent event) {
        this.report.populate(event, this.requestInfo);
    }

    @Override
    public final void onAdFailed(client.ErrorParcel error) {
        EventReport eventReport = this.report;
        eventReport.params.put("action", "");
        // The numeric code is stored as its decimal string, and the message is stored as is.
        String code = String.valueOf(error.code);
        eventReport.params.put("", code);
        String message = error.message;
        eventReport.params.put("", message);
        this.sender.send(this.report);
    }

    @Override
    public final void onAdLoaded() {
        EventReport eventReport = this.report;
        eventReport.params.put("action", "loaded");
        this.sender.send(eventReport);
    }

    @Override
    public final void onNetworkStats(SignalRequestParcel request) {
        EventReport eventReport = this.report;
        Bundle bundle = request.extras;
        // Each count is copied only when its key is present, so a missing value leaves any earlier
        // entry in the report unchanged.
        if (bundle.containsKey("cnt")) {
            eventReport.params.put("network_coarse", Integer.toString(bundle.getInt("cnt")));
        }
        if (bundle.containsKey("")) {
            eventReport.params.put("network_fine", Integer.toString(bundle.getInt("")));
        }
    }
}
