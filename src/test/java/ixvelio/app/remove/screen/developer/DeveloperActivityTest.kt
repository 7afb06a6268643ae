/*
 * A Robolectric test builds the developer screen, checks the text of its title, and checks that
 * back finishes it.
 */
package ixvelio.app.remove.screen.developer

import android.widget.TextView
import ixvelio.app.remove.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeveloperActivityTest {

    @Test
    fun showsItsTitleAndBackClosesIt() {
        val activity = Robolectric.buildActivity(DeveloperActivity::class.java).setup().get()
        assertEquals("Developer", activity.findViewById<TextView>(R.id.tvDeveloperTitle)!!.text.toString())

        // Finishing is set as soon as the back handling returns.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
