package app.crash;

import android.os.Bundle;
import android.os.IBinder;

import androidx.media3.common.BundleListRetriever;
import androidx.media3.common.Timeline;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.List;

/**
 * A playback timeline as lists: its windows (primary items), its periods (secondary items) and
 * the shuffled order of the windows. Across processes each list travels as a binder.
 */
public abstract class ListSnapshot implements Bundleable {

  public static String keyForField(int field) {
    return Integer.toString(field, 36);
  }

  /** Reads the items a binder list holds; a missing binder gives an empty list. */
  public static <T extends Bundleable> ImmutableList<T> fromBinderList(
      Bundleable.Creator<T> creator, IBinder binder) {
    if (binder == null) {
      return ImmutableList.of();
    }
    ImmutableList.Builder<T> items = ImmutableList.builder();
    for (Bundle bundle : BundleListRetriever.getList(binder)) {
      items.add(creator.fromBundle(bundle));
    }
    return items.build();
  }

  private static IBinder toBinderList(List<? extends Bundleable> items) {
    List<Bundle> bundles = new ArrayList<>();
    for (Bundleable item : items) {
      bundles.add(item.toBundle());
    }
    return new BundleListRetriever(bundles);
  }

  /** One window of the timeline. */
  public static final class Primary implements Bundleable {
    public static final Bundleable.Creator<Primary> CREATOR =
        bundle -> new Primary(Timeline.Window.fromBundle(bundle));
    public final Timeline.Window window;

    public Primary(Timeline.Window window) {
      this.window = window;
    }

    @Override
    public Bundle toBundle() {
      return window.toBundle();
    }
  }

  /** One period of the timeline. */
  public static final class Secondary implements Bundleable {
    public static final Bundleable.Creator<Secondary> CREATOR =
        bundle -> new Secondary(Timeline.Period.fromBundle(bundle));
    public final Timeline.Period period;

    public Secondary(Timeline.Period period) {
      this.period = period;
    }

    @Override
    public Bundle toBundle() {
      return period.toBundle();
    }
  }

  /** A timeline rebuilt from its lists. */
  public static final class Restored extends ListSnapshot {
    public final ImmutableList<Primary> windows;
    public final ImmutableList<Secondary> periods;
    public final int[] shuffledWindowIndices;

    public Restored(ImmutableList<Primary> windows, ImmutableList<Secondary> periods, int[] shuffled) {
      this.windows = windows;
      this.periods = periods;
      this.shuffledWindowIndices = shuffled;
    }

    @Override
    public Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putBinder(keyForField(0), toBinderList(windows));
      bundle.putBinder(keyForField(1), toBinderList(periods));
      bundle.putIntArray(keyForField(2), shuffledWindowIndices);
      return bundle;
    }
  }
}
