package ads2;

import android.content.SharedPreferences;

/** The preferences the ad settings are stored in. */
public final class AdPreferences {
  public final SharedPreferences prefs;

  public AdPreferences(SharedPreferences prefs) {
    this.prefs = prefs;
  }
}
