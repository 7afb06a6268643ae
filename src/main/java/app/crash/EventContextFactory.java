package app.crash;

import android.os.Bundle;

/** Reads a media item's metadata back from its Bundle. */
public final class EventContextFactory implements BundleConvertible.Factory<EventContext> {
  public static final EventContextFactory INSTANCE = new EventContextFactory();

  @Override
  public EventContext fromBundle(Bundle bundle) {
    CharSequence title = bundle.getCharSequence(Integer.toString(0, 36));
    return title == null ? EventContext.EMPTY : new EventContext(title);
  }
}
