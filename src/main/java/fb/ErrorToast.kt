package fb

import android.app.Activity
import android.widget.Toast
import ixvelio.app.remove.R

/** The editor's toast when a scan found nothing to remove. */
fun Activity.showErrorToast() {
    Toast.makeText(this, R.string.editor_toast_no_object, Toast.LENGTH_SHORT).show()
}
