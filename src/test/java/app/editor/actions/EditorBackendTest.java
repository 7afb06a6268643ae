/*
 * Runs the editor's scan and erase end to end over HTTP. A local Backend is started with port 0,
 * and the URL it returns is set as the ixvelio.api_base_url system property before
 * createEventSender builds the real client. The preview is a white 100x80 image with one black
 * rectangle. The scan should therefore report exactly that rectangle as a single person, and
 * erasing it should turn its pixels light again. The finally block stops the server and clears the
 * property even when an assertion fails.
 */
package app.editor.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import backend.Backend;
import events.EventSender;
import events.EventSenderKt;
import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.repository.SubscriptionRepository;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import subscription.BitmapHandler;
import subscription.RemoteConfigRepository;

/** The editor's scan and erase through the app's API client, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorBackendTest {

    @Test
    public void scanFindsTheDrawnRectangleAndEraseFillsIt() throws Exception {
        Backend backend = new Backend();
        System.setProperty("ixvelio.api_base_url", backend.start(0));
        try {
            Context context = RuntimeEnvironment.getApplication();
            BitmapHandler handler = new BitmapHandler(context);
            Bitmap preview = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
            preview.eraseColor(Color.WHITE);
            Paint black = new Paint();
            black.setColor(Color.BLACK);
            // The rectangle spans x 30 to 50 and y 20 to 60, and the scan is expected to report
            // these same corners.
            new Canvas(preview).drawRect(30, 20, 50, 60, black);
            write(preview, handler.getCacheFile());
            // Both cache locations hold the same drawing, so the rectangle is present whichever
            // one the view model reads or sends.
            write(preview, new File(handler.getCachePath()));
            EventSender api = EventSenderKt.createEventSender(context);
            EditPhotoViewModel vm = new EditPhotoViewModel(handler,
                    new SubscriptionRepository(context, RemoteConfigRepository.INSTANCE, api), context, api);
            vm.loadInitialBitmap();
            await(() -> vm.getBitmap().getValue() != null);

            vm.startAIScan();
            await(() -> vm.getDetectedObjects().getValue() != null);
            List<DetectObjectModel> objects = vm.getDetectedObjects().getValue();
            assertEquals(1, objects.size());
            // Box coordinates come back as floats in the order left, top, right, bottom, matching
            // drawRect's arguments.
            assertEquals(Arrays.asList(30f, 20f, 50f, 60f), objects.get(0).getBox());
            assertEquals("person", objects.get(0).getType());

            vm.erase(Collections.singletonList(objects.get(0).getMaskId()), Collections.singletonList("person"), null);
            await(() -> vm.getHasEdits());
            // Pixel 40,40 lies inside the rectangle. After erasing, red and blue above 230 mean it
            // is no longer black, and the hex value serves as the failure message.
            int filled = vm.getBitmap().getValue().getPixel(40, 40);
            assertTrue(Integer.toHexString(filled), Color.red(filled) > 230 && Color.blue(filled) > 230);
        } finally {
            // Stopping the server and clearing the property keeps later tests from reaching this
            // backend.
            backend.stop();
            System.clearProperty("ixvelio.api_base_url");
        }
    }

    private static void write(Bitmap bitmap, File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Allows up to 20 seconds. Each pass idles the main looper so posted updates land before
        // the condition is checked again.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
