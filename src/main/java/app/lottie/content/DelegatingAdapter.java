/*
 * Adapts a single delegate object to many callback interfaces. Most methods cast the delegate to
 * the type they need, so calling a method whose cast does not match throws ClassCastException. The
 * no-argument constructor wraps a fresh FlagSetBuilder, which addAll and appendKey fill and build
 * finishes. The Loadable methods treat the delegate as an array of Loadables and combine the
 * children's positions, using Long.MIN_VALUE to mean "no position". kind is read only by accept.
 */
package app.lottie.content;

import android.os.Bundle;
import android.view.MotionEvent;

import org.json.JSONObject;

import ads2.AdEventPayload;
import ads2.AdEventTarget;
import ads2.AdLoader;
import ads2.AdPreferences;
import ads2.AdRequest;
import ads2.AdResponse;
import ads2.AdStateHolder;
import ads2.AdTask;
import ads2.AdView;
import ads2.BundleSink;
import androidx.media3.common.util.Assertions;
import ads2.CommandSet;
import ads2.EventConsumer;
import androidx.media3.common.FlagSet;
import ads2.FlagSetBuilder;
import ads2.JsonProvider;
import ads2.LoadEventTarget;
import ads2.LoadResultListener;
import ads2.Loadable;
import ads2.LoadedAd;
import ads2.MediaViewHolder;
import ads2.RequestHandler;
import ads2.RequestProcessor;
import ads2.ResultCallback;
import ads2.SettableResult;
import ads2.TouchHandler;
import ads2.ValueSource;

public class DelegatingAdapter
    implements LoadResultListener, JsonProvider, ValueSource, EventConsumer, TouchHandler, RequestProcessor, ResultCallback, Loadable {
  
  /**
   * Chooses the branch in accept: 8 forwards the delegate as a payload. The no-argument
   * constructor sets this to 2.
   */
  public final int kind;
  /**
   * Its runtime type must fit the methods that are called. Depending on the role, it is a
   * SettableResult, a Loadable array, a MediaViewHolder, an AdLoader, a RequestHandler, a Bundle,
   * a FlagSetBuilder or an AdPreferences.
   */
  public final Object delegate;

  public DelegatingAdapter() {
    this.kind = 2;
    this.delegate = new FlagSetBuilder();
  }

  public DelegatingAdapter(Object obj, int i) {
    this.kind = i;
    this. delegate = obj;
  }

  @Override
  public void onLoadResult(boolean z) {
    SettableResult result = (SettableResult) this.delegate;
    // true completes the result with null, and false fails it with a fixed load error.
    if (z) {
      result.set(null);
    } else {
      result.setError(new Exception("Ad Web View failed to load."));
    }
  }

  @Override
  public long getBufferedPosition() {
    // Takes the smallest buffered position over all children, skipping any that report
    // Long.MIN_VALUE. Example: children at 500, MIN_VALUE and 300 give 300. If every child reports
    // MIN_VALUE, or the array is empty, the starting value MAX_VALUE survives and MIN_VALUE is
    // returned.
    long j = Long.MAX_VALUE;
    for (  Loadable   i : (Loadable[])this . delegate) {
      long l = i.getBufferedPosition();
      if (l != Long.MIN_VALUE) {
        j = Math.min(j, l);
      }
    }
    return j == Long.MAX_VALUE ? Long.MIN_VALUE : j;
  }

  @Override
  public JSONObject getJson() {
    return null;
  }

  @Override
  public void  reevaluate(  long  j) {
    for (  Loadable   i : (Loadable[])this . delegate) {
      i.reevaluate(j);
    }
  }

  @Override
  public long getNextLoadPosition() {
    // Follows the same minimum rule as getBufferedPosition, applied to the next load position.
    long j = Long.MAX_VALUE;
    for (  Loadable   i  : (Loadable[])this.delegate) {
      long l = i.getNextLoadPosition();
      if (l != Long.MIN_VALUE) {
        j = Math.min(j, l);
      }
    }
    return j == Long.MAX_VALUE ? Long.MIN_VALUE : j;
  }

  @Override
  public void onVideoViewed() {
    AdStateHolder holder = ((MediaViewHolder) this . delegate).stateHolder;
    // Does nothing when no state holder is attached. Otherwise the view is recorded while holding
    // the holder's monitor.
    if (holder == null) {
      return;
    }
    synchronized (holder) {
      holder.tracker.record("_videoMediaView");
    }
  }

  @Override
  public void accept(Object obj) {
    // For kind 8, the stored payload is handed to the target. No other kind delivers anything.
    switch (this.kind) {
      case 8:
        AdEventPayload payload = (AdEventPayload) this.delegate;
        ((AdEventTarget) obj).receive(payload);
        return;
      default:
        LoadEventTarget target = (LoadEventTarget) obj;
        return;
    }
  }

  @Override
  public void onResult(Object obj) {
    LoadedAd ad = (LoadedAd) obj;
    // The whole swap happens under the loader's lock, in this order: destroy the previous ad, make
    // the new one current, bind its view to the loader, post a task to the scheduler, and finally
    // show the ad.
    synchronized (this.delegate) {
      LoadedAd previous = ((AdLoader) this.delegate).current;
      if (previous != null) {
        previous.destroy();
      }
      ((AdLoader) this.delegate).current = ad;
      AdView view = ad.view;
      if (view != null) {
        view.setOwner(((AdLoader) this.delegate));
      }
      ((AdLoader) this.delegate).scheduler.post(
          new AdTask(ad, ((AdLoader) this.delegate), ((AdLoader) this.delegate).scheduler));
      ad.show();
    }
  }

  @Override
  public boolean continueLoading(long j) {
    long next;
    boolean z = false;
    boolean z2;
    // Runs rounds until a round makes no progress. In each round, a child is loaded if it has the
    // earliest next position or its next position is at or before j. Example: with children due at
    // 100 and 200 and j=150, only the first loads. Returns true if any round made progress, and
    // false at once when no child has a next position.
    do {
      next = getNextLoadPosition();
      if (next == Long.MIN_VALUE) {
        return z;
      }
      z2 = false;
      for (  Loadable   i : (Loadable[])this.delegate) {
        long j2 = i.getNextLoadPosition();
        if (j2 == next || (j2 != Long.MIN_VALUE && j2 <= j)) {
          z2 |= i.continueLoading(j);
        }
      }
      z |= z2;
    } while (z2);
    return z;
  }

  @Override
  public boolean isLoading() {
    // Returns true as soon as one child is loading. An empty array gives false.
    for (  Loadable   i : (Loadable[])this.delegate) {
      if (i.isLoading()) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onTouch(MotionEvent motionEvent) {}

  @Override
  public AdResponse process(AdRequest request) {
    return ((RequestHandler) this.delegate).handle(request);
  }

  @Override
  public void apply(BundleSink sink) {
    sink.putExtras(((Bundle) this.delegate));
  }

  /**
   * Copies every flag from the other set into this builder and returns this, so calls can be
   * chained.
   */
  public DelegatingAdapter addAll(CommandSet other) {
    FlagSetBuilder builder = (FlagSetBuilder) this.delegate;
    FlagSet flagSet = other.flags;
    for (int i = 0; i < flagSet.size(); i++) {
      builder.add(flagSet.get(i));
    }
    return this;
  }

  public DelegatingAdapter appendKey(int returnType, boolean appendKey) {
    FlagSetBuilder builder = (FlagSetBuilder) this.delegate;
    // When appendKey is false the call does nothing. When it is true, the state check throws if
    // build has already run, so flags can only be appended before build.
    if (appendKey) {
      Assertions.checkState(!builder.built);
      builder.flags.append(returnType, true);
    }
    return this;
  }

  public CommandSet build() {
    return new CommandSet(((FlagSetBuilder) this.delegate).build());
  }

  @Override
  public Object getValue() {
    AdPreferences preferences = (AdPreferences) this.delegate;
    // Returns the stored flag_configuration string, or "{}" when none has been saved.
    return preferences.prefs.getString("flag_configuration", "{}");
  }

  @Override
  public JSONObject getExtraJson() {
    return null;
  }

  @Override
  public void reset() {
    // Clears the current ad under the same lock that onResult uses. The ad is not destroyed here.
    synchronized (this.delegate) {
      ((AdLoader) this.delegate).current = null;
    }
  }
}
