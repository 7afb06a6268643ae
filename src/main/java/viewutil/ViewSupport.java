package viewutil;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

import java.util.WeakHashMap;

/** The view helpers SlideAnimator reaches inside androidx.core's ViewCompat, which keeps them private. */
public final class ViewSupport {
    /** The animators handed out per view (ViewCompat's own map is private). */
    public static final WeakHashMap<View, ViewPropertyAnimatorCompat> animators = new WeakHashMap<>();

    private ViewSupport() {
    }

    public static final class AttachHelper {
        private AttachHelper() {
        }

        public static boolean isAttachedToWindow(View view) {
            return ViewCompat.isAttachedToWindow(view);
        }
    }
}
