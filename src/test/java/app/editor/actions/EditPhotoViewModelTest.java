/*
 * Runs EditPhotoViewModel against a Proxy EventSender that records the arguments of each scan,
 * erase and upload call and returns a canned body. This lets the tests check both what the view
 * model sends and how it updates its state. setUp writes a 100x80 and a 200x160 PNG to the
 * handler's cache locations, builds the view model and waits for its first bitmap. Each test then
 * sets scanAnswer or eraseAnswer before triggering a call. Results arrive through other threads
 * and the main looper, so await polls until the expected state appears.
 */
package app.editor.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.util.Base64;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import events.EventSender;
import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.network.model.EraseObjectResponseV5;
import ixvelio.app.remove.network.model.MaskObject;
import ixvelio.app.remove.network.model.SaveLargeImageResponse;
import ixvelio.app.remove.network.model.ScanObjectResponse;
import ixvelio.app.remove.repository.SubscriptionRepository;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import subscription.BitmapHandler;
import subscription.RemoteConfigRepository;

/** The editor's scan, erase and server save through the view model, against a local fake of the backend. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditPhotoViewModelTest {
    /**
     * Argument arrays of each scanObjects call, in call order. The list is synchronized so the
     * test thread can read entries added by calls made on other threads.
     */
    private final List<Object[]> scans = Collections.synchronizedList(new ArrayList<>());
    private final List<Object[]> erases = Collections.synchronizedList(new ArrayList<>());
    /**
     * Body returned for the next scanObjects call. A test must set it before starting a scan, or
     * the proxy returns null.
     */
    private Object scanAnswer;
    private Object eraseAnswer;
    /**
     * Argument arrays of uploadLargeImage calls, each answered with a 30x20 PNG.
     */
    private final List<Object[]> uploads = Collections.synchronizedList(new ArrayList<>());
    private BitmapHandler handler;
    private EditPhotoViewModel vm;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        handler = new BitmapHandler(context);
        // The view model shows this 100x80 image first, and resetEditing returns to it.
        write(Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888), handler.getCacheFile());
        // A 200x160 image at the cache path, sized differently from the cache file so the two
        // cannot be confused.
        write(Bitmap.createBitmap(200, 160, Bitmap.Config.ARGB_8888), new File(handler.getCachePath()));
        // Suspend calls answered at once: the proxy returns the body instead of suspending.
        EventSender api = (EventSender) Proxy.newProxyInstance(EventSender.class.getClassLoader(),
                new Class<?>[]{EventSender.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "scanObjects": scans.add(args); return scanAnswer;
                        case "eraseObjects": erases.add(args); return eraseAnswer;
                        case "uploadLargeImage":
                            uploads.add(args);
                            return new SaveLargeImageResponse(base64(Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888)));
                        // Any other endpoint fails the test at once, so an unexpected call cannot
                        // pass unnoticed.
                        default: throw new UnsupportedOperationException(method.getName());
                    }
                });
        vm = new EditPhotoViewModel(handler,
                new SubscriptionRepository(context, RemoteConfigRepository.INSTANCE, api), context, api);
        vm.loadInitialBitmap();
        // loadInitialBitmap finishes asynchronously, so tests start only once a bitmap has been
        // posted.
        await(() -> vm.getBitmap().getValue() != null);
    }

    @Test
    public void scanListsObjectsSmallestFirstAndLaterScansNameTheSession() {
        scanAnswer = new ScanObjectResponse("s1", Arrays.asList(
                new DetectObjectModel(Arrays.asList(0f, 0f, 50f, 50f), "1", "m1", "person"),
                new DetectObjectModel(Arrays.asList(10f, 10f, 20f, 30f), "2", "m2", "other")));
        vm.startAIScan();
        await(() -> vm.getDetectedObjects().getValue() != null);

        List<DetectObjectModel> objects = vm.getDetectedObjects().getValue();
        // Box 10,10,20,30 is smaller than 0,0,50,50, so mask 2 comes first in the list.
        assertEquals("2", objects.get(0).getMaskId());
        assertEquals("1", objects.get(1).getMaskId());
        assertNotNull(objects.get(0).getMaskImageBase64());
        assertEquals("s1", vm.getSessionId());
        // The first scan sends no session in argument 1 and sends the original preview in argument
        // 2.
        assertNull(scans.get(0)[1]);
        assertEquals(handler.getOriginalPreviewImage(), scans.get(0)[2]);

        vm.startAIScan();
        await(() -> scans.size() == 2);
        // Once a session exists, a later scan names it and sends no image.
        assertEquals("s1", scans.get(1)[1]);
        assertNull(scans.get(1)[2]);
    }

    @Test
    public void eraseShowsTheResultMarksTheObjectRemovedAndResetRevertsIt() {
        scanAnswer = new ScanObjectResponse("s1", Collections.singletonList(
                new DetectObjectModel(Arrays.asList(10.9f, 10f, 20f, 30f), "2", "m2", "other")));
        vm.startAIScan();
        await(() -> vm.getDetectedObjects().getValue() != null);

        eraseAnswer = new EraseObjectResponseV5("s2", new EraseObjectResponseV5.EditedImage(
                "img9", base64(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888)),
                base64(Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888))));
        // Erases by mask id and type, with no brush bitmap.
        vm.erase(Collections.singletonList("2"), Collections.singletonList("other"), null);
        await(() -> !vm.getRemovedIds().isEmpty());

        // The shown bitmap becomes the 60x40 erase result.
        assertEquals(60, vm.getBitmap().getValue().getWidth());
        assertEquals(Collections.singletonList("2"), vm.getRemovedIds());
        assertEquals("img9", vm.getImageId());
        assertEquals("s2", vm.getSessionId());
        assertTrue(vm.getCanSave());
        Object[] sent = erases.get(0);
        assertEquals("s1", sent[0]);
        // With a session already open, no preview image goes with the erase.
        assertNull(sent[1]);
        // Argument 4 lists the mask boxes as ints, with 10.9 becoming 10, each paired with the m2
        // value from the scan.
        assertEquals(Collections.singletonList(new MaskObject(Arrays.asList(10, 10, 20, 30), "m2")), sent[4]);

        // resetEditing works synchronously, so the checks right after it need no await.
        vm.resetEditing();
        assertEquals(100, vm.getBitmap().getValue().getWidth());
        assertTrue(vm.getRemovedIds().isEmpty());
        assertEquals("", vm.getSessionId());
        assertTrue(!vm.getHasEdits());
    }

    @Test
    public void brushEraseWithoutSessionUploadsThePreview() {
        Bitmap brush = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        // A white brush the size of the 100x80 preview marks the area to erase.
        brush.eraseColor(Color.WHITE);
        // The erase answer carries a session but no edited image, so the test waits on hasEdits
        // rather than on the bitmap.
        eraseAnswer = new EraseObjectResponseV5("s3", null);
        vm.erase(Collections.emptyList(), Collections.emptyList(), brush);
        await(() -> vm.getHasEdits());

        Object[] sent = erases.get(0);
        // With no session yet, the erase sends the original preview in argument 1 together with
        // the brush mask in argument 3.
        assertEquals(handler.getOriginalPreviewImage(), sent[1]);
        assertNotNull(sent[3]);
        assertEquals("s3", vm.getSessionId());
    }

    @Test
    public void serverSaveSendsTheOriginalOnlyUntilOneUploadSucceeded() throws InterruptedException {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        // Saves the current remote-config default so the finally block can put it back, then
        // switches local saving off so the save goes through uploadLargeImage.
        String defaults = config.getString("REMOVE_OBJECT_CONFIG");
        config.setDefaultsAsync(Collections.singletonMap("REMOVE_OBJECT_CONFIG", "{\"saveImageLocalEnable\":false}"));
        // A screen collecting the states makes each emit suspend, so the upload resumes through
        // SaveImageFromServerContinuation before it answers.
        Job screen = BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.UNDISPATCHED,
                (scope, cont) -> vm.getScreenState().collect((state, c) -> Unit.INSTANCE, cont));
        try {
            vm.setSessionId("s5");
            // Calls the suspend function directly inside runBlocking and expects Unit once the
            // upload completes.
            assertEquals(Unit.INSTANCE, BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, cont) -> EditPhotoViewModel.uploadLargeImage(vm, ImageQuality.NORMAL, cont)));
            assertTrue(vm.getSavedSuccessfully());
            // The first upload sends the original image file in argument 2, a non-null argument 1,
            // and session s5 in argument 3.
            assertEquals(new File(handler.getOriginalImagePath()), uploads.get(0)[2]);
            assertNotNull(uploads.get(0)[1]);
            assertEquals("s5", uploads.get(0)[3]);

            vm.setSavedSuccessfully(false);
            vm.saveLargeImageToGallery(ImageQuality.NORMAL, false);
            await(() -> vm.getSavedSuccessfully());
            // After one upload has succeeded, the original file is not sent again.
            assertNull(uploads.get(1)[2]);
        } finally {
            // Cancels the collector and restores the default so later tests see the previous
            // setting.
            screen.cancel(null);
            config.setDefaultsAsync(Collections.singletonMap("REMOVE_OBJECT_CONFIG", defaults));
        }
    }

    private static void write(Bitmap bitmap, File file) throws Exception {
        // Creates the cache directory first, so the stream can open even when the directory does
        // not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static String base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Base64 of a PNG, the form in which the fake API bodies carry image data.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Polls for up to 10 seconds and fails with "timed out" when time is up. Each pass idles the
     * main looper so posted updates run before the condition is checked again.
     */
    private static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
