/*
 * Resolves host names through the platform InetAddress lookup. As a DataStore corruption handler,
 * it rethrows the corruption failure unchanged. It also exposes a static attribute array, a shared
 * TaskDispatcher and a volatile SharedState holder as public fields.
 */
package app.net.dns;

import com.karumi.dexter.R;

import state.SharedState;

import java.net.InetAddress;
import java.net.UnknownHostException;

import kotlin.coroutines.Continuation;

import lookup.HostResolver;

import kotlin.jvm.internal.Intrinsics;
import ads2.TaskDispatcher;

public final class DnsResolver implements HostResolver, androidx.datastore.core.CorruptionHandler {
  
  public static final int[] attrs =
      new int[] {
          16842948
          , 16842987
          , 16842993
          , R.attr.fastScrollEnabled
          , R.attr.fastScrollHorizontalThumbDrawable
          , R.attr.fastScrollHorizontalTrackDrawable
          , R.attr.fastScrollVerticalThumbDrawable
          , R.attr.fastScrollVerticalTrackDrawable
          , R.attr.layoutManager
          , R.attr.reverseLayout
          , R.attr.spanCount
          , R.attr.stackFromEnd};
  public static final TaskDispatcher dispatcher = new TaskDispatcher(2);
  /**
   * Being volatile means a replacement instance assigned here becomes visible to other threads
   * without locking.
   */
  public static volatile SharedState cache = new SharedState();

  @Override
  public InetAddress resolve(String str) throws UnknownHostException {
    // A null host fails this Kotlin check before any lookup runs. A host that cannot be resolved
    // makes getByName throw UnknownHostException to the caller.
    Intrinsics.checkNotNullParameter(str, "host");
    InetAddress byName = InetAddress.getByName(str);
    Intrinsics.checkNotNullExpressionValue(byName, "InetAddress.getByName(host)");
    return byName;
  }

  @Override
  public Object handleCorruption(androidx.datastore.core.CorruptionException failure, Continuation continuation) {
    // Never returns normally. The corruption exception propagates as it is, and the throw keyword
    // only satisfies the compiler's return requirement.
    throw DnsResolver.<RuntimeException>sneakyThrow(failure);
  }

  // Rethrows the failure without declaring it as a checked exception.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to T is erased at run time, so the throwable leaves with its original type even
    // though T is inferred as RuntimeException.
    throw (T) thrown;
  }
}
