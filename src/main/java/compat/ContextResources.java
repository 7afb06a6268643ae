package compat;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** ContextCompat's lock and drawable lookup, as the announcement dialog reaches them. */
public final class ContextResources {
    public static final Object LOCK = new Object();

    private ContextResources() {
    }

    public static final class Drawables {
        private Drawables() {
        }

        public static Drawable getDrawable(Context context, int id) {
            return ContextCompat.getDrawable(context, id);
        }
    }
}
