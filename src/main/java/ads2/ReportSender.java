package ads2;

/** Sends a finished report. */
public interface ReportSender {
    void send(EventReport report);
}
