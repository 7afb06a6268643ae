package share

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Shares a result file with another app. */
object ShareHelper {

    /**
     * Shares [path] (a file of the app, or a content: Uri) as [mimeType]; [social] 4 sends it to
     * Instagram, 2 to Facebook (the result screen's buttons), anything else opens the system chooser.
     */
    fun shareFile(context: Context, path: String, mimeType: String, social: Int) {
        val uri = if (path.startsWith("content:")) Uri.parse(path)
        else FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", File(path))
        val send = Intent(Intent.ACTION_SEND)
            .setType(mimeType)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val target = when (social) {
            4 -> "com.instagram.android"
            2 -> "com.facebook.katana"
            else -> null
        }
        val intent = if (target != null && send.setPackage(target).resolveActivity(context.packageManager) != null) send
        else Intent.createChooser(send.setPackage(null), null)
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
