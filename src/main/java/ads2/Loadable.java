package ads2;

/** A media loader that loads ahead of the playback position; Long.MIN_VALUE means it has ended. */
public interface Loadable {
  long getBufferedPosition();

  long getNextLoadPosition();

  boolean continueLoading(long positionUs);

  boolean isLoading();

  void reevaluate(long positionUs);
}
