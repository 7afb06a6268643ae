/*
 * Exposes ContextCompat's color lookup through the nested ColorSupport, alongside a shared lock
 * object.
 */
package compat;

import android.content.Context;

import androidx.core.content.ContextCompat;

/** ContextCompat's private lock and color lookup. */
public final class ContextSupport {
    public static final Object LOCK = new Object();

    private ContextSupport() {
    }

    public static final class ColorSupport {
        private ColorSupport() {
        }

        /**
         * Resolves the color id against the context's theme wherever the platform supports themed
         * colors.
         */
        public static int getColor(Context context, int id) {
            return ContextCompat.getColor(context, id);
        }
    }
}
