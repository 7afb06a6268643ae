/*
 * Lays out a 300x120 sheet inside a 300x600 parent and drives SlideAnimator on the bottom edge
 * through a show and then a hide. After each call the main looper is advanced 500 ms so the
 * animation can finish. Built with false and 0, the animator starts with the sheet GONE and pushed
 * down by its own height. The checks are: the show brings the sheet to translation 0, the hide
 * returns it to GONE at 120, and each callback hears its outcome once, in order.
 */
package app.remove.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The slide of a sheet past its bottom edge, as Home opens and closes its tools sheet. */
@RunWith(RobolectricTestRunner.class)
public class SlideAnimatorTest {

    @Test
    public void aSheetMadeVisibleBeforeTheShowStillSlidesInAndHidesAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        View sheet = new View(activity);
        parent.addView(sheet, new FrameLayout.LayoutParams(300, 120));
        activity.setContentView(parent);
        // Measured and laid out by hand, so the sheet has its 120 px height before the animator is
        // built and reads it.
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 600);

        SlideAnimator animator = new SlideAnimator(sheet, SlideAnimator.Edge.BOTTOM, false, 0);
        assertEquals(View.GONE, sheet.getVisibility());
        // 120 is the sheet's full height, so the sheet sits entirely past the bottom edge.
        assertEquals(120f, sheet.getTranslationY(), 0f);

        List<Boolean> told = new ArrayList<>();
        // Home sets the sheet VISIBLE first, then asks for the slide
        sheet.setVisibility(View.VISIBLE);
        // The callbacks return Unit.INSTANCE because they are Kotlin function types called from
        // Java.
        animator.animateVisibility(true, shown -> {
            told.add(shown);
            return Unit.INSTANCE;
        });
        // 500 ms of main-looper time lets the slide run to its end before the translation is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, sheet.getTranslationY(), 0f);

        animator.animateVisibility(false, hidden -> {
            told.add(hidden);
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.GONE, sheet.getVisibility());
        assertEquals(120f, sheet.getTranslationY(), 0f);
        // One call per animation: true for the show, false for the hide.
        assertEquals(List.of(true, false), told);
    }
}
