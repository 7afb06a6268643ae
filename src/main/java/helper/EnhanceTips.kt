package helper

import android.content.Context
import ixvelio.app.remove.IxveLioApplication

/** True once the enhance editor has shown both of its tutorials (slider and models). */
fun isEnhanceTipsShown(): Boolean {
    val prefs = IxveLioApplication.instance.getSharedPreferences("snap_edit", Context.MODE_PRIVATE)
    return prefs.getBoolean("SHOWN_ENHANCE_SLIDER_TUTORIAL", false) &&
        prefs.getBoolean("SHOWN_ENHANCE_MODELS_TUTORIAL", false)
}
