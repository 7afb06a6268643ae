package util

import android.content.Context
import ixvelio.app.remove.IxveLioApplication

/** Records in "snap_edit" that the user has finished a feature (an image was saved). */
fun markFeatureUsed() {
    IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
        .edit().putBoolean("USED_FEATURE", true).apply()
}
