package ixvelio.app.remove.screen.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.CommonDialogFragment;
import app.dialog.ConfirmDialog;
import dialog.LoadingDialogFragment;
import app.dialog.SaveFinishDialogFragment;
import backend.Backend;
import ixvelio.app.remove.R;
import ixvelio.app.remove.customview.DetectedObjectsView;
import ixvelio.app.remove.screen.picker.ImagePickerActivity;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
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

    /** The editor after the auto-AI scan, with the first listed shape ticked in the opened list. */
    private EditPhotoActivity tickedShape() throws Exception {
        EditPhotoActivity editor = openEditor();
        editor.binding.editToolsView.getBinding().btnAutoAi.performClick();
        await("objects listed", () -> editor.binding.detectedObjectsView.objects.size() == 2);
        editor.binding.editToolsView.getBinding().btnObjects.performClick();
        RecyclerView list = editor.binding.detectedObjectsView.findViewById(R.id.rvObjects);
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 640);
        ((DetectedObjectsView.ObjectHolder) list.findViewHolderForAdapterPosition(0)).getCheck().performClick();
        assertTrue(editor.binding.vRemove.isEnabled());
        return editor;
    }

    /** Taps remove and waits until the result is in and its loading popup gone. */
    private static void removeTicked(EditPhotoActivity editor) throws InterruptedException {
        editor.binding.vRemove.performClick();
        await("removed", () -> editor.binding.resetButton.isEnabled() && editor.getSupportFragmentManager().getFragments()
                .stream().noneMatch(f -> f instanceof LoadingDialogFragment));
    }

    private static boolean dark(Bitmap bitmap, int x, int y) {
        return Color.red(bitmap.getPixel(x, y)) < 128;
    }

    @Test
    public void removingATickedShapeFillsItFromTheBackground() throws Exception {
        EditPhotoActivity editor = tickedShape();
        removeTicked(editor);
        Bitmap result = editor.getViewModel().getBitmap().getValue();
        // One shape is gone, the other stays.
        assertTrue(dark(result, 40, 50) != dark(result, 140, 100));
    }

    @Test
    public void savingTheEditShowsTheSavedImagePopup() throws Exception {
        EditPhotoActivity editor = tickedShape();
        removeTicked(editor);
        editor.binding.btnSave.performClick();
        SaveFinishDialogFragment[] popup = new SaveFinishDialogFragment[1];
        await("saved popup", () -> {
            for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
                if (f instanceof SaveFinishDialogFragment) popup[0] = (SaveFinishDialogFragment) f;
            }
            return popup[0] != null && popup[0].getView() != null;
        });
        assertTrue(popup[0].getBinding().tvOutputSize.getText().toString().startsWith("200x160, "));
        try (InputStream saved = app.getContentResolver().openInputStream(popup[0].getImageUri())) {
            assertNotNull(saved);
        }
    }

    @Test
    public void revertBehindItsConfirmBringsTheShapeBack() throws Exception {
        EditPhotoActivity editor = tickedShape();
        removeTicked(editor);
        editor.binding.resetButton.performClick();
        ConfirmDialog[] confirm = new ConfirmDialog[1];
        await("revert popup", () -> {
            for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
                if (f instanceof ConfirmDialog) confirm[0] = (ConfirmDialog) f;
            }
            return confirm[0] != null && confirm[0].getDialog() != null && confirm[0].getDialog().isShowing();
        });
        confirm[0].getBinding().vConfirm.performClick();
        await("reset disabled", () -> !editor.binding.resetButton.isEnabled());
        Bitmap result = editor.getViewModel().getBitmap().getValue();
        assertTrue(dark(result, 40, 50) && dark(result, 140, 100));
        assertFalse(editor.getViewModel().getHasEdits());
    }

    @Test
    public void backArrowLeavesTheEditor() throws Exception {
        EditPhotoActivity editor = openEditor();
        editor.binding.btnBack.performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void offlineScanShowsTheNoConnectionDialog() throws Exception {
        EditPhotoActivity editor = openEditor();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        editor.binding.editToolsView.getBinding().btnAutoAi.performClick();
        await("no-connection dialog", () -> editor.getSupportFragmentManager().getFragments()
                .stream().anyMatch(f -> f instanceof CommonDialogFragment));
        assertEquals(null, editor.getViewModel().getDetectedObjects().getValue());
    }
}
