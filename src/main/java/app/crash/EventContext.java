/*
 * Holds a media item's title and writes it under the key "0" (base 36). When there is no title the
 * Bundle stays empty, and EventContextFactory reads it back as EMPTY.
 */
package app.crash;

import android.os.Bundle;

import java.util.Objects;

/** The metadata of a media item: its title, if any (key 0). */
public final class EventContext implements BundleConvertible {
  public static final EventContext EMPTY = new EventContext(null);
  public static final BundleConvertible.Factory<EventContext> FACTORY = EventContextFactory.INSTANCE;

  public final CharSequence title;

  public EventContext(CharSequence title) {
    this.title = title;
  }

  @Override
  public Bundle toBundle() {
    Bundle bundle = new Bundle();
    if (title != null) bundle.putCharSequence(Integer.toString(0, 36), title);
    return bundle;
  }

  @Override
  public boolean equals(Object obj) {
    // Titles are compared by their string form, so a String and a styled CharSequence with the
    // same text are equal. hashCode uses the same form so it stays consistent with equals.
    return obj instanceof EventContext
        && Objects.equals(String.valueOf(title), String.valueOf(((EventContext) obj).title));
  }

  @Override
  public int hashCode() {
    return String.valueOf(title).hashCode();
  }
}
