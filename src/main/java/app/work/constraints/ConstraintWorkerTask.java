/*
 * Runnable that, while holding worker.G, calls the worker's c() when H is set and otherwise passes
 * the stored future to I.m.
 */
package app.work.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import com.google.common.util.concurrent.ListenableFuture;

public class ConstraintWorkerTask implements Runnable {
  public final ConstraintTrackingWorker worker;
  public final ListenableFuture completer;

  public ConstraintWorkerTask(ConstraintTrackingWorker constraintTrackingWorker, ListenableFuture c) {
    worker = constraintTrackingWorker;
    completer = c;
  }

  @Override
  public void run() {
    // Holding worker.G makes the H check and the resulting call one step for any code that locks
    // the same object.
    synchronized (worker.G) {
      ConstraintTrackingWorker constraintTrackingWorker = worker;
      if (constraintTrackingWorker.H) {
        constraintTrackingWorker.c();
      } else {
        constraintTrackingWorker.I.m(completer);
      }
    }
  }
}
