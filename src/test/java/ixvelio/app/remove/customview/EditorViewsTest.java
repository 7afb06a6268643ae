/*
 * Inflates the edit-photo layout with the app theme, lays it out at 360 by 640 pixels and drives
 * its views as a user would: taps and drags on the pad view, and clicks on the object list's tabs
 * and the tool bar. setUp gives the pad a 100 by 50 image. The drawing view's transform matrix
 * maps image coordinates to view coordinates, so tests map their points through it before
 * dispatching touches and read results back in image pixels. selectionBitmap waits on the main
 * looper for an asynchronous callback.
 */
package ixvelio.app.remove.customview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import ixvelio.app.remove.R;
import ixvelio.app.remove.network.model.DetectObjectModel;
import ixvelio.app.remove.network.model.ObjectType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import kotlin.Pair;
import kotlin.Unit;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The editor's screen layout with its pad, tool bar and object list, driven as a user would. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorViewsTest {

    private View root;
    private IxveLioPadView pad;
    private SnapDrawingView drawing;

    @Before
    public void setUp() {
        // The theme wrapper lets the layout resolve AppTheme attributes while it is inflated
        // without an activity.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        root = LayoutInflater.from(context).inflate(R.layout.activity_edit_photo, null);
        // With no window attached the views get no size on their own; measuring and laying out by
        // hand gives the pad its bounds before any touch is sent.
        root.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(640, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 360, 640);
        pad = root.findViewById(R.id.padView);
        drawing = pad.binding.drawingView;
        // The drawing view's mask takes this bitmap's size, which the brush test checks as 100 by
        // 50.
        pad.setImageBitmap(Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888));
    }

    @Test
    public void tapSelectsADetectedObjectUntilItIsRemoved() {
        DetectObjectModel person = new DetectObjectModel(Arrays.asList(10f, 10f, 30f, 30f), "7", "", ObjectType.person.name());
        RectF box = new RectF(10f, 10f, 30f, 30f);
        // mapRect rewrites box in place, so it now holds the object's bounds in view coordinates,
        // and its center is where the tap lands.
        drawing.getTransformMatrix().mapRect(box);
        drawing.getDetectedObjects().add(person);
        // The mask entry, keyed by the object's mask id, carries the mapped box.
        drawing.getMasks().put("7", new Pair<>("", box));
        pad.editMode = EditToolsView.Mode.AUTO_AI;
        // Both are set so that the tap counts as a selection.
        drawing.arcSelectionMode = true;
        List<String> told = new ArrayList<>();
        pad.setToggleMaskSelect((id, selected) -> {
            told.add(id + ":" + selected);
            return Unit.INSTANCE;
        });

        tap(box.centerX(), box.centerY());
        assertEquals(Collections.singletonList("7:true"), told);
        assertEquals(Collections.singletonList("7"), pad.getSelectedIds());
        assertEquals(Collections.singletonList("person"), pad.getSelectedObjectTypes());

        // Once its mask id is marked deleted, the object drops out of the selection, and a second
        // tap on it calls nothing back.
        drawing.getDeletedMaskIds().add("7");
        assertTrue(pad.getSelectedIds().isEmpty());
        tap(box.centerX(), box.centerY());
        assertEquals(1, told.size());
    }

    @Test
    public void brushPaintsTheMaskAndTheEraserWipesIt() throws Exception {
        pad.editMode = EditToolsView.Mode.BRUSH;
        pad.setBrushSize(20);
        int[] changes = {0};
        pad.setOnBrushChange(() -> {
            changes[0]++;
            return Unit.INSTANCE;
        });
        // A horizontal stroke along row 25 of the image from x 10 to x 90, mapped into view
        // coordinates in place.
        float[] line = {10f, 25f, 90f, 25f};
        drawing.getTransformMatrix().mapPoints(line);

        drag(line);
        // The whole drag, down, move and up, reports one brush change.
        assertEquals(1, changes[0]);
        Bitmap mask = drawing.getBitmap();
        assertEquals(100, mask.getWidth());
        assertEquals(50, mask.getHeight());
        // Row 25 at x 50 lies on the stroke and is painted; row 2, 23 pixels above it, stays
        // clear.
        assertNotEquals(Color.TRANSPARENT, mask.getPixel(50, 25));
        assertEquals(Color.TRANSPARENT, mask.getPixel(50, 2));
        assertNotNull(selectionBitmap());

        // The eraser, at a larger size, runs over the same stroke and clears it; with no paint
        // left, the selection bitmap is null.
        drawing.eraserMode = true;
        pad.setBrushSize(60);
        drag(line);
        assertEquals(Color.TRANSPARENT, drawing.getBitmap().getPixel(50, 25));
        assertNull(selectionBitmap());
    }

    @Test
    public void objectListShowsTheChosenTypeLessRemovedObjects() {
        DetectedObjectsView list = root.findViewById(R.id.detectedObjectsView);
        // One person object and two other objects, each with a unit box.
        list.objects.add(new DetectObjectModel(Arrays.asList(0f, 0f, 1f, 1f), "1", "", "person"));
        list.objects.add(new DetectObjectModel(Arrays.asList(0f, 0f, 1f, 1f), "2", "", "other"));
        list.objects.add(new DetectObjectModel(Arrays.asList(0f, 0f, 1f, 1f), "3", "", "other"));
        int[] otherClicks = {0};
        list.onOtherTypeClick = () -> {
            otherClicks[0]++;
            return Unit.INSTANCE;
        };
        list.selectType(ObjectType.person);
        assertEquals(1, list.objectsAdapter.getItemCount());

        list.findViewById(R.id.tabOther).performClick();
        // The second click on the tab already chosen does not call onOtherTypeClick again.
        list.findViewById(R.id.tabOther).performClick();
        assertEquals(1, otherClicks[0]);
        assertEquals(ObjectType.other, list.selectedType);
        list.objectsAdapter.getDeletedMaskIds().add("2");
        // With mask 2 marked deleted, only object 3 is left under other.
        list.objectsAdapter.updateDeletedItems();
        assertEquals(1, list.objectsAdapter.getItemCount());
        assertEquals("3", list.objectsAdapter.getFilteredItems().get(0).getMaskId());
    }

    @Test
    public void brushToolTogglesAndTabsSwitchTheMode() {
        EditToolsView tools = root.findViewById(R.id.editToolsView);
        List<Object> told = new ArrayList<>();
        tools.onToolSelected = tool -> {
            told.add(tool);
            return Unit.INSTANCE;
        };
        tools.setOnModeChanged(mode -> {
            told.add(mode);
            return Unit.INSTANCE;
        });
        // Manual mode reports BRUSH. The brush view then toggles its options open with Tool.BRUSH
        // and shut with Tool.NONE, and onSpotlightClick returns to AUTO_AI and shows the auto
        // group.
        tools.findViewById(R.id.btnManual).performClick();
        tools.getBrushView().performClick();
        assertEquals(View.VISIBLE, tools.getBinding().brushOptions.getVisibility());
        tools.getBrushView().performClick();
        assertEquals(View.GONE, tools.getBinding().brushOptions.getVisibility());
        tools.onSpotlightClick();
        assertEquals(Arrays.asList(EditToolsView.Mode.BRUSH, EditToolsView.Tool.BRUSH, EditToolsView.Tool.NONE,
                EditToolsView.Mode.AUTO_AI), told);
        assertEquals(View.VISIBLE, tools.getBinding().autoGroup.getVisibility());
    }

    private void tap(float x, float y) {
        // Down and up share one down time, so they form a single gesture 50 ms long at one point.
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private void drag(float[] line) {
        // One gesture: down at the stroke's start, a single move to the x midpoint on the start
        // row, then up at the end.
        long now = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, line[0], line[1], 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE,
                (line[0] + line[2]) / 2, line[1], 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, line[2], line[3], 0));
    }

    private Bitmap selectionBitmap() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        Bitmap[] result = new Bitmap[1];
        pad.getSelectionBitmap(bitmap -> {
            result[0] = bitmap;
            done.countDown();
            return Unit.INSTANCE;
        });
        // Each round runs the main looper's queued work and then waits up to 20 ms for the
        // callback, for at most 100 rounds; the assert below fails if it never came.
        for (int i = 0; i < 100 && done.getCount() > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            done.await(20, TimeUnit.MILLISECONDS);
        }
        assertEquals(0, done.getCount());
        return result[0];
    }
}
