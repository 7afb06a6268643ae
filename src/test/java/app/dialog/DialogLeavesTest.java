/*
 * Drives two UI pieces inside a Robolectric activity. The first is LimitDownloadDialog's watch-ads
 * button, which must run the reward action and close the dialog. The second is TooltipHelper,
 * which keeps at most one tooltip registered in PopupRegistry and opens none for an unrecognized
 * kind.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import ixvelio.app.remove.R;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DialogLeavesTest {

    @Test
    public void watchAdsRunsTheRewardSetUnderEitherNameAndDismisses() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        StringBuilder calls = new StringBuilder();
        LimitDownloadDialog dialog = new LimitDownloadDialog();
        dialog.setRewardAction(() -> { calls.append("reward;"); return Unit.INSTANCE; });
        dialog.setDismissAction(() -> { calls.append("dismiss;"); return Unit.INSTANCE; });
        dialog.show(activity.getSupportFragmentManager(), null);
        // Idling the main looper lets the fragment transaction commit, so requireView() has a view
        // to click.
        shadowOf(Looper.getMainLooper()).idle();

        dialog.requireView().findViewById(R.id.vWatchAds).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Watching also dismisses, so the dismiss action runs as well, once each.
        assertEquals(2, calls.length() - calls.toString().replace(";", "").length());
        assertTrue(calls.indexOf("reward;") >= 0 && calls.indexOf("dismiss;") >= 0);
        // The click handler is the same object as the reward action, so setting it under either
        // name reaches the same code.
        assertEquals(dialog.getRewardAction(), dialog.onWatchAdsClick);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void oneTooltipAtATimeAndNoneForAnUnknownKind() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        View anchor = activity.findViewById(android.R.id.content);

        TooltipHelper.INSTANCE.show(activity, anchor, TooltipHelper.KIND_ENHANCE, Gravity.BOTTOM);
        // A second show replaces the first tooltip. Only one stays registered, and its text is the
        // auto-AI string, not the enhance one.
        TooltipHelper.INSTANCE.show(activity, anchor, TooltipHelper.KIND_AUTO_AI, Gravity.TOP);
        assertEquals(1, PopupRegistry.openPopups.size());
        assertEquals(activity.getString(R.string.tooltip_auto_ai),
                ((android.widget.TextView) PopupRegistry.openPopups.get(0).getContentView()).getText().toString());

        PopupRegistry.dismissAll();
        // Kind 99 matches no tooltip, so nothing opens. dismissAll runs first so that the count
        // starts from zero.
        TooltipHelper.INSTANCE.show(activity, anchor, 99, Gravity.BOTTOM);
        assertEquals(0, PopupRegistry.openPopups.size());
    }
}
