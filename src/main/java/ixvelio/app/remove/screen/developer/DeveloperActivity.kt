package ixvelio.app.remove.screen.developer

import android.os.Bundle
import android.widget.TextView
import androidx.core.app.ActivityCompat
import app.base.observer.BaseActivity
import ixvelio.app.remove.R

/** The developer screen the Home logo opens: the build the app runs. */
class DeveloperActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_developer)
        val info = packageManager.getPackageInfo(packageName, 0)
        ActivityCompat.requireViewById<TextView>(this, R.id.tvDeveloperInfo).text = "$packageName ${info.versionName}"
    }
}
