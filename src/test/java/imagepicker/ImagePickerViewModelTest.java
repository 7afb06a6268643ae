/*
 * Tests ImagePickerViewModel, taken from Koin after its picker module is loaded, against an
 * in-memory SQLite table registered as the content provider for the "media" authority that
 * MediaStore's image URI uses. Rows inserted through the app's content resolver land in that
 * table, and the album query and the paging source read them back with their own projection,
 * selection and sort. A second test writes a small PNG and collects the first two process events
 * each pickup method emits.
 */
package imagepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import androidx.paging.PagingSource;
import ixvelio.app.remove.IxveLioApplication;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import kotlinx.coroutines.flow.FlowKt;
import mj.Album;
import mj.MediaImage;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.GlobalContext;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import process.ProcessEvent;

@RunWith(RobolectricTestRunner.class)
public class ImagePickerViewModelTest {
    private static final Uri IMAGES = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /** MediaStore's image table, as a provider for the "media" authority. */
    public static class MediaRows extends ContentProvider {
        /**
         * Created in onCreate; setUp registers a new provider for every test, so each test starts
         * with an empty table.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Column names match the MediaStore constants the insert helper fills; AUTOINCREMENT
            // gives each new row a larger id than the last.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY AUTOINCREMENT, bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored: every query runs on the images table with the caller's
            // projection, selection, arguments and sort order, and with no grouping.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Appends the new row id to the given uri, which the insert helper below parses back.
            return ContentUris.withAppendedId(uri, db.insert("images", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return "vnd.android.cursor.dir/image";
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            throw new UnsupportedOperationException();
        }
    }

    private ImagePickerViewModel vm;

    @Before
    public void setUp() {
        // Registers MediaRows under "media", the authority of EXTERNAL_CONTENT_URI, so the
        // resolver's image queries and inserts reach it.
        Robolectric.setupContentProvider(MediaRows.class, "media");
        GlobalContext.INSTANCE.loadKoinModules(PickerModuleKt.getPickerModule(), false);
        vm = KoinJavaComponent.get(ImagePickerViewModel.class);
    }

    private static long insert(String bucketId, String bucketName, long dateAdded) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.BUCKET_ID, bucketId);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
        values.put(MediaStore.Images.Media.DATE_ADDED, dateAdded);
        return ContentUris.parseId(IxveLioApplication.instance.getContentResolver().insert(IMAGES, values));
    }

    /**
     * The MediaImage the paging source is expected to build for a row: its id and the image URI
     * with that id appended.
     */
    private static MediaImage image(long id) {
        return new MediaImage(id, ContentUris.withAppendedId(IMAGES, id));
    }

    @SuppressWarnings("unchecked")
    private PagingSource.LoadResult.Page<Integer, MediaImage> page(String albumId, Integer key, int loadSize) throws InterruptedException {
        ImagePickerViewModel.MediaImagePagingSource source =
                new ImagePickerViewModel.MediaImagePagingSource(IxveLioApplication.instance.getContentResolver(), albumId);
        PagingSource.LoadParams<Integer> params = key == null
                ? new PagingSource.LoadParams.Refresh<>(null, loadSize, false)
                : new PagingSource.LoadParams.Append<>(key, loadSize, false);
        return (PagingSource.LoadResult.Page<Integer, MediaImage>) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> source.load(params, cont));
    }

    @Test
    public void albumsAndPagedImagesComeFromMediaStore() throws InterruptedException {
        // Camera holds three rows dated 100, 300 and 500, and Screenshots two dated 200 and 600;
        // Screenshots' 600 is the newest of all.
        long camera1 = insert("1", "Camera", 100);
        long camera2 = insert("1", "Camera", 300);
        long camera3 = insert("1", "Camera", 500);
        insert("2", "Screenshots", 200);
        insert("2", "Screenshots", 600);

        List<Album> albums = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> FlowKt.first(vm.loadAlbums(), cont));
        // The album with the newest image comes first.
        assertEquals(Arrays.asList(new Album("2", "Screenshots", 2), new Album("1", "Camera", 3)), albums);

        // Two Camera rows, newest first: 500 then 300, with no previous key and 2 as the next key.
        PagingSource.LoadResult.Page<Integer, MediaImage> first = page("1", null, 2);
        assertEquals(Arrays.asList(image(camera3), image(camera2)), first.getData());
        assertNull(first.getPrevKey());
        assertEquals(Integer.valueOf(2), first.getNextKey());

        // Appending from key 2 returns the one row left, dated 100, and no next key, which ends
        // paging.
        PagingSource.LoadResult.Page<Integer, MediaImage> last = page("1", first.getNextKey(), 2);
        assertEquals(Arrays.asList(image(camera1)), last.getData());
        assertNull(last.getNextKey());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private List<ProcessEvent> eventsOf(Runnable pickup) throws InterruptedException {
        pickup.run();
        List<ProcessEvent> events = new ArrayList<>();
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                TimeoutKt.withTimeout(10_000, (s, c) ->
                        FlowKt.toList(FlowKt.take(vm.getProcessEventsFlow(), 2), events, (Continuation) c), cont));
        return events;
    }

    @Test
    public void eachPickupNameReachesItsFeaturesEvent() throws Exception {
        File file = new File(IxveLioApplication.instance.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40 by 30 PNG written to the cache directory and picked by its file uri.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = Uri.fromFile(file);

        // Each pickup method first emits ProcessingPickImage, then the done event of its own
        // feature.
        assertEquals(Arrays.asList(ProcessEvent.ProcessingPickImage.INSTANCE, ProcessEvent.ProcessPickObjectRemovalDone.INSTANCE),
                eventsOf(() -> vm.pickupRemovalImage(uri)));
        assertEquals(Arrays.asList(ProcessEvent.ProcessingPickImage.INSTANCE, ProcessEvent.ProcessPickEnhanceDone.INSTANCE),
                eventsOf(() -> vm.pickupEnhanceImage(uri)));
        assertEquals(Arrays.asList(ProcessEvent.ProcessingPickImage.INSTANCE, ProcessEvent.ProcessPickAnimeDone.INSTANCE),
                eventsOf(() -> vm.pickupAnimeImage(uri)));
        // The picker's other features (restyle) go through pickupImage.
        assertEquals(Arrays.asList(ProcessEvent.ProcessingPickImage.INSTANCE, ProcessEvent.ProcessPickRestyleDone.INSTANCE),
                eventsOf(() -> vm.pickupImage(uri)));
    }
}
