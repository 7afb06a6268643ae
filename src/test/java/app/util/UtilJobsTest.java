/*
 * Exercises four helpers against Robolectric activities. With a mail app registered for a mailto
 * ACTION_SENDTO intent, AppUtils.sendEmail starts that intent with a recipient array, a tagged
 * subject and a body naming the app. sendFeedbackEmail, with no such app registered, starts
 * nothing. ValidationUtils.findChildViewById searches a view's descendants only.
 * AndroidUtils.setStatusBarColor sets the window's status bar color and turns the light-status-bar
 * flag on or off, keeping other system UI flags.
 */
package app.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilJobsTest {

    @Test
    public void feedbackMailGoesToAMailApp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent mailto = new Intent(Intent.ACTION_SENDTO).setData(android.net.Uri.parse("mailto:"));
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "mail.app";
        mailApp.activityInfo.name = "mail.app.Compose";
        // Registers one activity for a mailto ACTION_SENDTO intent, so a query for that intent
        // finds a mail app.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(mailto, mailApp);
        Activity activity = Robolectric.setupActivity(Activity.class);

        AppUtils.sendEmail(activity, "support@mail.example", "Feedback");

        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals("mailto:", sent.getDataString());
        // The recipient goes in EXTRA_EMAIL as a one-element array; the data stays a bare
        // "mailto:".
        assertArrayEquals(new String[]{"support@mail.example"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject gets an "[Android] " prefix.
        assertEquals("[Android] Feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The body carries the app's name and version.
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("IxveLio 3.5.1"));
    }

    @Test
    public void feedbackMailWithoutMailAppStartsNothing() {
        // No resolve info is registered here, so no mail app is found and nothing is started.
        Activity activity = Robolectric.setupActivity(Activity.class);

        AppUtils.sendFeedbackEmail(activity, "support@feedback.example", "Feedback");

        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void childLookupSearchesDescendantsOnly() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout root = new FrameLayout(activity);
        // root's own id is 1; the lookup below shows it never matches root itself.
        root.setId(1);
        FrameLayout group = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setId(2);
        group.addView(title);
        root.addView(group);

        assertSame(title, ValidationUtils.findChildViewById(root, 2));
        // The view passed in is not searched itself, so a view with no children finds nothing,
        // even under its own id.
        assertNull(ValidationUtils.findChildViewById(root, 1));
        assertNull(ValidationUtils.findChildViewById(title, 2));
    }

    @Test
    public void statusBarTakesColorAndIconShade() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        View decor = activity.getWindow().getDecorView();
        // An unrelated flag set first; the assertions show it survives both calls.
        decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // true adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR for dark icons, and false clears it. The color
        // argument is a resource id, resolved to its color value.
        AndroidUtils.setStatusBarColor(activity, android.R.color.black, true);
        assertEquals(Color.BLACK, activity.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, decor.getSystemUiVisibility());

        AndroidUtils.setStatusBarColor(activity, android.R.color.white, false);
        assertEquals(Color.WHITE, activity.getWindow().getStatusBarColor());
        assertEquals(View.SYSTEM_UI_FLAG_LAYOUT_STABLE, decor.getSystemUiVisibility());
    }
}
