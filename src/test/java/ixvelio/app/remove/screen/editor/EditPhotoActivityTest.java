package ixvelio.app.remove.screen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import backend.Backend;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** The remove-object editor as a user reaches it from the picker, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoActivityTest {
    private final Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() {
        System.setProperty("ixvelio.api_base_url", backend.start(0));
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("ixvelio.api_base_url");
    }

    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A photo of two dark shapes on white, picked in the picker opened for REMOVAL; returns the editor it starts. */
    private EditPhotoActivity openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        Canvas canvas = new Canvas(photo);
        canvas.drawRect(20, 20, 60, 80, paint);
        canvas.drawCircle(140, 100, 25, paint);
        File file = new File(app.getCacheDir(), "shapes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class,
                new Intent(app, ImagePickerActivity.class).putExtra("FEATURE", "REMOVAL")).setup().get();
        Uri uri = Uri.fromFile(file);
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        picker.finishWithImage(uri);
        Intent[] started = new Intent[1];
        await("editor started", () -> {
            ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
            if (next != null && EditPhotoActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                started[0] = next.intent;
            }
            return started[0] != null;
        });
        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, started[0]).setup().get();
        await("photo shown", () -> editor.getViewModel().getBitmap().getValue() != null);
        return editor;
    }

    @Test
    public void pickedPhotoOpensInTheEditor() throws Exception {
        EditPhotoActivity editor = openEditor();
        assertEquals(200, editor.getViewModel().getBitmap().getValue().getWidth());
    }

    @Test
    public void autoAiScanOutlinesAndListsTheShapes() throws Exception {
        EditPhotoActivity editor = openEditor();
        editor.binding.editToolsView.getBinding().btnAutoAi.performClick();
        await("objects listed", () -> editor.binding.detectedObjectsView.objects.size() == 2);
        assertEquals(2, editor.binding.padView.binding.drawingView.getMasks().size());
    }
}
