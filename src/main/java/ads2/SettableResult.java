package ads2;

import java.util.concurrent.CountDownLatch;

/** A result set once, either to a value or to an error, that waiting callers then read. */
public class SettableResult {
  private final CountDownLatch done = new CountDownLatch(1);
  private Object value;
  private Throwable error;

  public synchronized boolean set(Object value) {
    if (done.getCount() == 0) return false;
    this.value = value;
    done.countDown();
    return true;
  }

  public synchronized boolean setError(Throwable error) {
    if (done.getCount() == 0) return false;
    this.error = error;
    done.countDown();
    return true;
  }

  /** Waits for the result; an error set instead is thrown. */
  public Object get() throws Exception {
    done.await();
    if (error != null) throw new Exception(error);
    return value;
  }
}
