package persistence;

import format.PayloadFormat;

/** The event store's SQL side: functions applied to query results, and the payload format it assumes. */
public final class SqlStore {
  /** The format of payloads stored without one. */
  public static final PayloadFormat DEFAULT_FORMAT = PayloadFormat.of("proto");

  private SqlStore() {}

  /** Maps a query result (e.g. a Cursor) to a value. */
  public interface SqlFunction {
    Object apply(Object input);
  }
}
