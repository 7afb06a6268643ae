/*
 * Checks the measurement worker in two ways. First, a callable handed to
 * MeasurementManager.submitTask runs on a thread whose name starts with "measurement-". Second, a
 * MeasurementTask run on manager.executor fills the hit's HitBuilder from an AnalyticsContext. The
 * second test builds all state by hand: a fixed id supplier, a hit flagged as submitted, and three
 * deliverables, two of which share a URI. Each test waits at most ten seconds on the returned
 * future before asserting.
 */
package app.measurement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import app.tagmanager.AnalyticsContext;
import app.tagmanager.HitBuilder;
import device.IdProvider;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The measurement worker runs tasks; a hit task fills ids and delivers once per URI. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementExecutorTest {
    @Test
    public void executorRunsTaskOnWorkerThread() throws Exception {
        MeasurementManager manager = new MeasurementManager(RuntimeEnvironment.getApplication());
        // The future's value is cast to String. get waits at most ten seconds, so a worker that
        // never runs the callable fails the test instead of hanging it.
        String name = (String) manager.submitTask(() -> {
            MeasurementManager.assertWorkerThread();
            return Thread.currentThread().getName();
        }).get(10, TimeUnit.SECONDS);
        assertTrue(name.startsWith("measurement-"));
    }

    @Test
    public void hitTaskFillsIdsAndDeliversOncePerUri() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        MeasurementManager manager = new MeasurementManager(context);
        // The supplier answers "ad-1" and true. The assertions below expect deviceId "ad-1" and
        // trackingEnabled false, so the boolean reaches the HitBuilder inverted.
        AnalyticsContext analytics = new AnalyticsContext(context, () -> new IdProvider.Info("ad-1", true));
        analytics.deviceInfo.initialize();
        MeasurementHit hit = new MeasurementHit(new HitConfig(analytics, true));
        hit.submitted = true;
        List<String> delivered = new ArrayList<>();
        // Three deliverables, the first and third with the same URI. Each records its URI when
        // delivered, so the list shows which ones ran and in what order.
        for (String uri : new String[] {"https://a.invalid", "https://b.invalid", "https://a.invalid"}) {
            hit.deliverables.add(new UriDeliverable() {
                @Override
                public Uri getUri() {
                    return Uri.parse(uri);
                }

                @Override
                public void deliver(MeasurementHit h) {
                    delivered.add(uri);
                }
            });
        }

        // The task is handed straight to the executor with 0 as its third argument. Waiting on the
        // future means its work is finished before the assertions read the hit.
        manager.executor.submit(new MeasurementTask(manager, hit, 0)).get(10, TimeUnit.SECONDS);

        HitBuilder ids = (HitBuilder) hit.get(HitBuilder.class);
        assertNotNull(ids.clientId);
        assertEquals("ad-1", ids.deviceId);
        assertFalse(ids.trackingEnabled);
        assertEquals(List.of("https://a.invalid", "https://b.invalid"), delivered);
    }
}
