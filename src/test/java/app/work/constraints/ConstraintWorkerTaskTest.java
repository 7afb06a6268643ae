/*
 * Runs a ConstraintWorkerTask over a fresh ConstraintTrackingWorker and an already-completed
 * delegate future holding "success", then reads the outcome from the worker's I. The delegate's
 * value passes through unchanged, but it becomes RESULT_RETRY when H was set to true before run.
 */
package app.work.constraints;

import static org.junit.Assert.assertEquals;

import androidx.work.impl.workers.ConstraintTrackingWorker;
import com.google.common.util.concurrent.Futures;
import org.junit.Test;

public class ConstraintWorkerTaskTest {
    @Test
    public void passesTheDelegateResultOnWhileConstraintsHold() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        new ConstraintWorkerTask(worker, Futures.immediateFuture("success")).run();
        assertEquals("success", worker.I.get());
    }

    @Test
    public void retriesWhenConstraintsWentUnmet() throws Exception {
        ConstraintTrackingWorker worker = new ConstraintTrackingWorker();
        worker.H = true;
        new ConstraintWorkerTask(worker, Futures.immediateFuture("success")).run();
        assertEquals(ConstraintTrackingWorker.RESULT_RETRY, worker.I.get());
    }
}
