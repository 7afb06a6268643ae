/*
 * Robolectric tests reach the remove-object editor (EditPhotoActivity) the way a user does.
 * openEditor writes a photo of shapes to the cache, opens the picker for REMOVAL, hands it the
 * file's URI, and builds the editor from the intent the picker starts. Helpers build on that:
 * tickedShape runs the auto-AI scan and ticks the first listed shape, removeTicked taps remove and
 * waits for the result, and shown waits for a resumed fragment of a given type. Each test runs its
 * own Backend, published through the ixvelio.api_base_url property, and await idles the main
 * looper between checks. Results are judged by sampling pixels inside the drawn shapes.
 */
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
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.graphics.RectF;
import app.dialog.DownloadImageSelectionFragment;
import app.dialog.LimitDownloadDialog;
import app.dialog.ShareDialogFragment;
import common.AppState;
import databinding.AutoAiTutorialBinding;
import databinding.EditToolsViewBinding;
import ixvelio.app.remove.customview.IxveLioPadView;
import ixvelio.app.remove.customview.SnapDrawingView;
import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.repository.AdsService;
import ixvelio.app.remove.screen.enhance.EnhanceImageActivity;
import ixvelio.app.remove.screen.premium.PremiumPlanActivity;
import java.net.URI;
import org.robolectric.shadows.ShadowToast;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import app.dialog.CommonDialogFragment;
import app.dialog.ConfirmDialog;
import dialog.LoadingDialogFragment;
import app.dialog.SaveFinishDialogFragment;
import backend.Backend;
import ixvelio.app.remove.R;
import ixvelio.app.remove.screen.anime.result.QuaroVikActivity;
import anime.AnimeQualityDialog;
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
    /**
     * A new server for each test instance; startBackend and stopBackend bracket each test with it.
     */
    private final Backend backend = new Backend();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() {
        // Tests that stop the server read the port back from this URL to restart it at the same
        // address.
        System.setProperty("ixvelio.api_base_url", backend.start(0));
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("ixvelio.api_base_url");
    }

    /**
     * Checks the condition first and fails with the named wait once 20 s have passed. Between
     * checks it idles the main looper and sleeps 10 ms.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out: " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** A white photo of [w] x [h] with a dark rectangle (l, t, r, b) and a dark circle (x, y, radius) on it. */
    private static Bitmap photo(int w, int h, float... shapes) {
        Bitmap photo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        Canvas canvas = new Canvas(photo);
        // When shapes are given, indexes 0 to 6 are read, so exactly seven values are expected:
        // four for the rectangle, then x, y and radius.
        if (shapes.length > 0) {
            canvas.drawRect(shapes[0], shapes[1], shapes[2], shapes[3], paint);
            canvas.drawCircle(shapes[4], shapes[5], shapes[6], paint);
        }
        return photo;
    }

    /** A photo of two dark shapes on white (a tall rectangle and a circle). */
    private EditPhotoActivity openEditor() throws Exception {
        // A 200 x 160 photo with a rectangle from (20,20) to (60,80) and a circle of radius 25 at
        // (140,100). Tests sample (40,50) inside the rectangle and (140,100) at the circle's
        // centre.
        return openEditor(photo(200, 160, 20, 20, 60, 80, 140, 100, 25));
    }

    /** The photo picked in the picker opened for REMOVAL; returns the editor it starts. */
    private EditPhotoActivity openEditor(Bitmap photo) throws Exception {
        // PNG at quality 100 is lossless, so the editor reads back exactly the drawn pixels.
        File file = new File(app.getCacheDir(), "shapes.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class,
                new Intent(app, ImagePickerActivity.class).putExtra("FEATURE", "REMOVAL")).setup().get();
        Uri uri = Uri.fromFile(file);
        // The supplier opens the file again each time the resolver is asked. The checked
        // IOException is wrapped because a Supplier cannot throw it.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        picker.finishWithImage(uri);
        // A one-element array, because the lambda can capture only effectively final locals yet
        // must hand the intent out.
        Intent[] started = new Intent[1];
        await("editor started", () -> {
            // Each poll takes the next intent started for result and keeps it only if it is the
            // editor's.
            ShadowActivity.IntentForResult next = shadowOf(picker).getNextStartedActivityForResult();
            if (next != null && EditPhotoActivity.class.getName().equals(next.intent.getComponent().getClassName())) {
                started[0] = next.intent;
            }
            return started[0] != null;
        });
        // Built from the picker's own intent, so it carries the picker's extras. The wait lasts
        // until the view model's bitmap holds the decoded photo.
        EditPhotoActivity editor = Robolectric.buildActivity(EditPhotoActivity.class, started[0]).setup().get();
        await("photo shown", () -> editor.getViewModel().getBitmap().getValue() != null);
        return editor;
    }

    @Test
    public void pickedPhotoOpensInTheEditor() throws Exception {
        EditPhotoActivity editor = openEditor();
        // 200 is the width of the default photo.
        assertEquals(200, editor.getViewModel().getBitmap().getValue().getWidth());
    }

    @Test
    public void autoAiScanOutlinesAndListsTheShapes() throws Exception {
        EditPhotoActivity editor = openEditor();
        editor.binding.editToolsView.getBinding().btnAutoAi.performClick();
        // One listed object per drawn shape, and one mask on the drawing view for each.
        await("objects listed", () -> editor.binding.detectedObjectsView.objects.size() == 2);
        assertEquals(2, editor.binding.padView.binding.drawingView.getMasks().size());
    }

    /** The editor after the auto-AI scan, with the first listed shape ticked in the opened list. */
    private EditPhotoActivity tickedShape() throws Exception {
        return tickedShape(openEditor());
    }

    private EditPhotoActivity tickedShape(EditPhotoActivity editor) throws Exception {
        editor.binding.editToolsView.getBinding().btnAutoAi.performClick();
        await("objects listed", () -> editor.binding.detectedObjectsView.objects.size() == 2);
        // btnObjects opens the list, which is laid out by hand at 360 x 640 so the first row's
        // holder exists to tick.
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
        // Waiting for reset to be enabled and for no LoadingDialogFragment means the edit is in
        // and its loading popup has closed.
        await("removed", () -> editor.binding.resetButton.isEnabled() && editor.getSupportFragmentManager().getFragments()
                .stream().noneMatch(f -> f instanceof LoadingDialogFragment));
    }

    /** Waits until a [type] fragment is up on the editor, and returns it. */
    static <T extends Fragment> T shown(EditPhotoActivity editor, Class<T> type) throws InterruptedException {
        Object[] found = new Object[1];
        await(type.getSimpleName(), () -> {
            for (Fragment f : editor.getSupportFragmentManager().getFragments()) {
                // Only resumed fragments count. If several match, the last in the list wins.
                if (type.isInstance(f) && f.isResumed()) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static void touch(View view, int action, float x, float y) {
        // One event at the given view coordinates with down time 0; it is recycled once
        // dispatched.
        MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger stroke on the pad from photo pixel (x, y) down to (x, y2). */
    private static void stroke(EditPhotoActivity editor, float x, float y, float y2) {
        IxveLioPadView pad = editor.binding.padView;
        // Start, midpoint and end, so the stroke has a move between down and up.
        float[] p = {x, y, x, (y + y2) / 2, x, y2};
        // mapPoints turns photo pixels into pad coordinates in place, using the drawing view's
        // transform for the pad's current layout.
        pad.binding.drawingView.getTransformMatrix().mapPoints(p);
        touch(pad, MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(pad, MotionEvent.ACTION_MOVE, p[2], p[3]);
        touch(pad, MotionEvent.ACTION_UP, p[4], p[5]);
    }

    private static boolean dark(Bitmap bitmap, int x, int y) {
        // The photos are only white and black, so a red channel under 128 marks a pixel that still
        // belongs to a shape.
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
        SaveFinishDialogFragment popup = shown(editor, SaveFinishDialogFragment.class);
        // 200x160 is the photo's own size, saved unscaled.
        assertTrue(popup.getBinding().tvOutputSize.getText().toString().startsWith("200x160, "));
        // The popup's URI opens through the content resolver, showing the saved image exists.
        try (InputStream saved = app.getContentResolver().openInputStream(popup.getImageUri())) {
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
            // Needs the Dialog created and showing, not only the fragment added, before its
            // confirm button is pressed.
            return confirm[0] != null && confirm[0].getDialog() != null && confirm[0].getDialog().isShowing();
        });
        confirm[0].getBinding().vConfirm.performClick();
        // Reset turns disabled once the revert is done.
        await("reset disabled", () -> !editor.binding.resetButton.isEnabled());
        Bitmap result = editor.getViewModel().getBitmap().getValue();
        // Both sample points are dark again and hasEdits is false, so the revert went back to the
        // original photo.
        assertTrue(dark(result, 40, 50) && dark(result, 140, 100));
        assertFalse(editor.getViewModel().getHasEdits());
    }

    @Test
    public void backArrowLeavesTheEditor() throws Exception {
        EditPhotoActivity editor = openEditor();
        // With no edits, back finishes the editor at once.
        editor.binding.btnBack.performClick();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void offlineScanShowsTheNoConnectionDialog() throws Exception {
        EditPhotoActivity editor = openEditor();
        // A null active network makes the device look offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        editor.binding.editToolsView.getBinding().btnAutoAi.performClick();
        await("no-connection dialog", () -> editor.getSupportFragmentManager().getFragments()
                .stream().anyMatch(f -> f instanceof CommonDialogFragment));
        // Unlike a scan that finds nothing, the failed scan leaves detectedObjects null rather
        // than an empty list.
        assertEquals(null, editor.getViewModel().getDetectedObjects().getValue());
    }

    @Test
    public void aPlainPhotoHasNothingToFind() throws Exception {
        // No shapes given: a plain white 200 x 160 photo.
        EditPhotoActivity editor = openEditor(photo(200, 160));
        editor.binding.editToolsView.getBinding().btnAutoAi.performClick();
        await("no-object toast", () -> app.getString(R.string.editor_toast_no_object).equals(ShadowToast.getTextOfLatestToast()));
        // A scan that finds nothing ends in the no-object toast and an empty, non-null list.
        assertTrue(editor.getViewModel().getDetectedObjects().getValue().isEmpty());
    }

    /** With the backend down, the error dialog comes; its retry, once the backend is back, runs the step again. */
    private void retryOnceTheBackendIsBack(EditPhotoActivity editor, int port) throws InterruptedException {
        CommonDialogFragment error = shown(editor, CommonDialogFragment.class);
        // The server restarts on its old port before retry, so the unchanged base URL reaches it
        // again.
        backend.start(port);
        error.requireView().findViewById(R.id.vPrimary).performClick();
    }

    @Test
    public void aScanOrRemovalTheBackendCannotAnswerOffersRetryWhichRunsItAgain() throws Exception {
        EditPhotoActivity editor = openEditor();
        // The port the server was given, parsed from the base URL.
        int port = URI.create(System.getProperty("ixvelio.api_base_url")).getPort();
        backend.stop();
        editor.binding.editToolsView.getBinding().btnAutoAi.performClick();
        retryOnceTheBackendIsBack(editor, port);
        // tickedShape runs the scan again and ticks the first shape, with the server now back.
        tickedShape(editor);
        backend.stop();
        editor.binding.vRemove.performClick();
        retryOnceTheBackendIsBack(editor, port);
        // The second retry brings the removal through.
        await("removed", () -> editor.binding.resetButton.isEnabled());
    }

    @Test
    public void tapsOnThePhotoSelectAndTheListOpensClosesAndSwitchesTabs() throws Exception {
        EditPhotoActivity editor = openEditor();
        EditToolsViewBinding tools = editor.binding.editToolsView.getBinding();
        tools.btnAutoAi.performClick();
        await("objects listed", () -> editor.binding.detectedObjectsView.objects.size() == 2);
        SnapDrawingView drawing = editor.binding.padView.binding.drawingView;
        // Takes any one mask; getSecond() is its bounding box, whose centre is tapped.
        String maskId = drawing.getMasks().keySet().iterator().next();
        RectF box = drawing.getMasks().get(maskId).getSecond();
        // A tap at the box centre ticks the listed object with the same mask id and enables
        // remove. A second tap at the same point unticks it and disables remove.
        touch(editor.binding.padView, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
        touch(editor.binding.padView, MotionEvent.ACTION_UP, box.centerX(), box.centerY());
        DetectObjectModel model = editor.binding.detectedObjectsView.objects.stream()
                .filter(o -> o.getMaskId().equals(maskId)).findFirst().get();
        assertTrue(model.getSelected() && editor.binding.vRemove.isEnabled());
        touch(editor.binding.padView, MotionEvent.ACTION_DOWN, box.centerX(), box.centerY());
        touch(editor.binding.padView, MotionEvent.ACTION_UP, box.centerX(), box.centerY());
        assertFalse(model.getSelected() || editor.binding.vRemove.isEnabled());

        tools.btnObjects.performClick();
        assertEquals(View.VISIBLE, editor.binding.detectedObjectsView.getVisibility());
        // The tall rectangle is listed under People, the circle under Other.
        assertEquals("person", editor.binding.detectedObjectsView.objectsAdapter.getFilteredItems().get(0).getType());
        // The Other tab filters the list down to type "other".
        editor.binding.detectedObjectsView.findViewById(R.id.tabOther).performClick();
        assertEquals("other", editor.binding.detectedObjectsView.objectsAdapter.getFilteredItems().get(0).getType());
        editor.binding.detectedObjectsView.findViewById(R.id.btnCloseList).performClick();
        // Closing leaves the list INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, editor.binding.detectedObjectsView.getVisibility());
    }

    @Test
    public void brushStrokesDrawnAndErasedDecideWhatIsRemoved() throws Exception {
        EditPhotoActivity editor = openEditor();
        EditToolsViewBinding tools = editor.binding.editToolsView.getBinding();
        // Manual mode, then the brush, whose options panel opens.
        tools.btnManual.performClick();
        tools.btnBrush.performClick();
        assertEquals(View.VISIBLE, tools.brushOptions.getVisibility());
        // A slider value of 60 gives a brush preview 60 px wide.
        tools.brushSizeSlider.setValue(60f);
        assertEquals(View.VISIBLE, editor.binding.brushPreview.getVisibility());
        assertEquals(60, editor.binding.brushPreview.getLayoutParams().width);
        shadowOf(Looper.getMainLooper()).idle(); // the pad's new layout, smaller with the brush options open
        // In photo pixels, x 40 from y 10 to 90 crosses the rectangle (x 20 to 60, y 20 to 80),
        // and x 140 from y 80 to 120 crosses the circle (centre y 100, radius 25).
        stroke(editor, 40, 10, 90);
        stroke(editor, 140, 80, 120);
        tools.btnErase.performClick();
        tools.brushSizeSlider.setValue(120f);
        // The eraser, at size 120, runs along x 140 from y 70 to 130 and covers the whole circle
        // stroke, so only the rectangle stays marked.
        stroke(editor, 140, 70, 130);
        // Brush marks alone enable remove, with no ticked object, and removeTicked waits just the
        // same.
        assertTrue(editor.binding.vRemove.isEnabled());
        removeTicked(editor);
        Bitmap result = editor.getViewModel().getBitmap().getValue();
        // The brushed rectangle is gone; the circle, whose stroke was erased, stays.
        assertTrue(!dark(result, 40, 50) && dark(result, 140, 100));
        tools.btnBrush.performClick();
        // Tapping the brush again closes its options (GONE).
        assertEquals(View.GONE, tools.brushOptions.getVisibility());
    }

    @Test
    public void theInterstitialComesAfterTheConfiguredNumberOfRemovals() throws Exception {
        // INTERSTITIAL_ADS.afterRemoveTimes is 3: three removals were made before this one.
        AdsService.INSTANCE.setMTimesDoRemove(3);
        // The counter is zeroed, so the wait sees exactly this removal's interstitial.
        AdsService.adShowCount = 0;
        EditPhotoActivity editor = tickedShape();
        removeTicked(editor);
        await("interstitial shown", () -> AdsService.adShowCount == 1);
    }

    @Test
    public void atTheFreeLimitSavingOffersARewardedAdThatFreesOneSave() throws Exception {
        // commit() writes the count of 3 earlier saves at once, before the editor is opened.
        app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).edit().putInt("SAVED_IMAGE_COUNT", 3).commit();
        EditPhotoActivity editor = tickedShape();
        removeTicked(editor);
        // The rewarded ad is loaded and waited for, so the limit dialog's watch button has an ad
        // to show.
        editor.showRewardAdIfNeeded();
        await("reward ad loaded", AdsService.INSTANCE::isRewardAvailable);
        editor.binding.btnSave.performClick();
        LimitDownloadDialog limit = shown(editor, LimitDownloadDialog.class);
        limit.requireView().findViewById(R.id.vWatchAds).performClick();
        // Watching lowers the saved count from 3 to 2, freeing one save.
        await("one save freed", () -> app.getSharedPreferences("snap_edit", Context.MODE_PRIVATE).getInt("SAVED_IMAGE_COUNT", 0) == 2);
    }

    /** The editor on a 2500 x 200 photo (HIGH and BEST offered), after one shape was removed. */
    private EditPhotoActivity removedOnAWidePhoto() throws Exception {
        // A 2500 x 200 photo with a rectangle from (100,40) to (400,180) and a circle of radius 80
        // at (1500,100).
        EditPhotoActivity editor = tickedShape(openEditor(photo(2500, 200, 100, 40, 400, 180, 1500, 100, 80)));
        removeTicked(editor);
        // Here save opens the quality choice, which the two tests below pick from.
        editor.binding.btnSave.performClick();
        return editor;
    }

    @Test
    public void highQualityAfterTheRewardedAdSavesTheOriginalCappedAt2400() throws Exception {
        EditPhotoActivity editor = removedOnAWidePhoto();
        shown(editor, DownloadImageSelectionFragment.class).requireView().findViewById(R.id.vHigh).performClick();
        SaveFinishDialogFragment popup = shown(editor, SaveFinishDialogFragment.class);
        // 2500 x 200 scaled by 2400/2500 gives 2400 x 192.
        assertTrue(popup.getBinding().tvOutputSize.getText().toString().startsWith("2400x192, "));
    }

    @Test
    public void bestQualityAsksForPremiumAndAnUnpaidReturnSavesNothing() throws Exception {
        EditPhotoActivity editor = removedOnAWidePhoto();
        shown(editor, DownloadImageSelectionFragment.class).requireView().findViewById(R.id.vBest).performClick();
        // Best starts PremiumPlanActivity for a result.
        Intent premium = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals(PremiumPlanActivity.class.getName(), premium.getComponent().getClassName());
        // A cancelled return is what an unpaid user gives back.
        shadowOf(editor).receiveResult(premium, android.app.Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // Idle, a short real-time sleep, then idle again, so a save running off the main thread
        // would have had time to show its popup.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof SaveFinishDialogFragment));
    }

    @Test
    public void theSavedPopupSharesAndItsCloseOffersTheShareAppPopupOnce() throws Exception {
        // This flag in the shared AppState outlives a single editor, so it is reset here. The
        // first close then shows the share-app popup and the second close does not.
        AppState.INSTANCE.setShareDialogShown(false);
        EditPhotoActivity editor = tickedShape();
        removeTicked(editor);
        editor.binding.btnSave.performClick();
        SaveFinishDialogFragment popup = shown(editor, SaveFinishDialogFragment.class);
        popup.getBinding().tvShare.performClick();
        // The saved popup's share opens the system chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(editor).getNextStartedActivity().getAction());
        popup.getBinding().btnClose.performClick();
        shown(editor, ShareDialogFragment.class).dismiss();
        editor.binding.btnSave.performClick();
        shown(editor, SaveFinishDialogFragment.class).getBinding().btnClose.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ShareDialogFragment));
    }

    @Test
    public void theSavedPopupOpensANewPickerOrGoesHome() throws Exception {
        EditPhotoActivity editor = tickedShape();
        removeTicked(editor);
        editor.binding.btnSave.performClick();
        // New starts a fresh picker for REMOVAL and finishes the editor.
        shown(editor, SaveFinishDialogFragment.class).getBinding().vNew.performClick();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertEquals("REMOVAL", picker.getStringExtra("FEATURE"));
        assertTrue(editor.isFinishing());

        // A second editor in the same test, for the home path.
        EditPhotoActivity other = tickedShape();
        removeTicked(other);
        other.binding.btnSave.performClick();
        shown(other, SaveFinishDialogFragment.class).getBinding().btnHome.performClick();
        // Home finishes with a result intent whose extra_close is true.
        assertTrue(other.isFinishing() && shadowOf(other).getResultIntent().getBooleanExtra("extra_close", false));
    }

    @Test
    public void aSuggestedToolOfTheSavedPopupOpensThatToolOnTheSavedImage() throws Exception {
        EditPhotoActivity editor = tickedShape();
        removeTicked(editor);
        editor.binding.btnSave.performClick();
        RecyclerView tools = shown(editor, SaveFinishDialogFragment.class).getBinding().rvServices;
        // Laid out by hand at 360 x 200 so the holders exist.
        tools.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        tools.layout(0, 0, 360, 200);
        // The tools other than remove-object, by position: enhance first.
        tools.findViewHolderForAdapterPosition(0).itemView.performClick();
        await("enhance opened", () -> {
            // Each poll drains the started-activity queue and returns once an EnhanceImageActivity
            // intent is among them.
            for (Intent next; (next = shadowOf(editor).getNextStartedActivity()) != null; ) {
                if (EnhanceImageActivity.class.getName().equals(next.getComponent().getClassName())) return true;
            }
            return false;
        });
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theAnimeSuggestedToolAsksTheQualityThenOpensTheAnimeResult() throws Exception {
        EditPhotoActivity editor = tickedShape();
        removeTicked(editor);
        editor.binding.btnSave.performClick();
        RecyclerView tools = shown(editor, SaveFinishDialogFragment.class).getBinding().rvServices;
        tools.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        // Laid out by hand so the third holder exists to click.
        tools.layout(0, 0, 360, 200);
        // enhance, restyle, anime
        tools.findViewHolderForAdapterPosition(2).itemView.performClick();
        AnimeQualityDialog quality = shown(editor, AnimeQualityDialog.class);
        // After the simple quality is picked, the anime result screen starts and the editor
        // finishes.
        quality.requireView().findViewById(R.id.vSimple).performClick();
        await("anime opened", () -> {
            for (Intent next; (next = shadowOf(editor).getNextStartedActivity()) != null; ) {
                if (QuaroVikActivity.class.getName().equals(next.getComponent().getClassName())) return true;
            }
            return false;
        });
        assertTrue(editor.isFinishing());
    }

    @Test
    public void theTutorialStartsTheScanThenLaterShowsTheBrushStep() throws Exception {
        EditPhotoActivity editor = openEditor();
        // tutorialBinding stays null until the tutorial is shown, hence the wait.
        await("tutorial", () -> editor.tutorialBinding != null);
        AutoAiTutorialBinding tutorial = editor.tutorialBinding;
        assertEquals(View.VISIBLE, tutorial.groupTutorialAutoAI.getVisibility());
        // The action hides the tutorial and starts the auto-AI scan, seen from the two listed
        // objects.
        tutorial.btnTutorialAction.performClick();
        assertEquals(View.GONE, tutorial.root.getVisibility());
        await("objects listed", () -> editor.binding.detectedObjectsView.objects.size() == 2);

        // A second editor in the same test gets the brush step instead, since the scan step was
        // already done.
        EditPhotoActivity again = openEditor();
        await("tutorial", () -> again.tutorialBinding != null);
        assertEquals(View.VISIBLE, again.tutorialBinding.groupTutorialBrush.getVisibility());
        again.tutorialBinding.tutorialBrush.performClick();
        assertEquals(View.GONE, again.tutorialBinding.root.getVisibility());
        // Tapping the brush step closes the tutorial and opens the brush options.
        assertEquals(View.VISIBLE, again.binding.editToolsView.getBinding().brushOptions.getVisibility());
    }

    @Test
    public void leavingWithAnUnsavedRemovalAsksFirst() throws Exception {
        EditPhotoActivity editor = tickedShape();
        removeTicked(editor);
        // After a removal, back asks through a confirm dialog, and only confirming finishes the
        // editor.
        editor.binding.btnBack.performClick();
        ConfirmDialog confirm = shown(editor, ConfirmDialog.class);
        assertFalse(editor.isFinishing());
        confirm.getBinding().vConfirm.performClick();
        assertTrue(editor.isFinishing());
    }
}
