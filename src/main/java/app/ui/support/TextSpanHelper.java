/*
 * Helpers for media3 Cue text sizing: one clears a builder's size and its size spans, the other
 * scales a size value according to its type.
 */
package app.ui.support;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

import androidx.media3.common.text.Cue;

import java.util.Objects;

public final class TextSpanHelper {

    /**
     * Resets the text size to -Float.MAX_VALUE and its type to Integer.MIN_VALUE, then strips absolute and relative
     * size spans. Text that is not Spanned is left as it is.
     */
    public static void resetSizeSpans(Cue.Builder builder) {
        builder.setTextSize(-3.4028235E38f,
                Integer.MIN_VALUE);
        CharSequence text = builder.getText();
        if (text instanceof Spanned) {
            // Spanned but not Spannable text cannot have spans removed, so it is replaced with a
            // SpannableString copy first.
            if (!(text instanceof Spannable)) {
                builder.setText(SpannableString.valueOf(text));
            }
            // Re-read because setText above may have swapped the text.
            CharSequence current = builder.getText();
            Objects.requireNonNull(current);
            Spannable spannable = (Spannable) current;
            // Spans of any other type stay in place.
            for (Object span : spannable.getSpans(0, spannable.length(), Object.class)) {
                if (span instanceof AbsoluteSizeSpan) {
                    spannable.removeSpan(span);
                } else if (span instanceof RelativeSizeSpan) {
                    spannable.removeSpan(span);
                }
            }
        }
    }

    /**
     * Returns the -Float.MAX_VALUE unset marker unchanged. It multiplies by lineBase for type 0
     * and by fractionBase for type 1, returns value as is for type 2, and returns the unset marker
     * for any other type. Example: type 0, value 0.05 and lineBase 720 give 36.
     */
    public static float resolveDimension(int type, float value, int fractionBase, int lineBase) {
        float factor;
        if (value == -3.4028235E38f) {
            return -3.4028235E38f;
        }
        if (type == 0) {
            factor = lineBase;
        } else if (type == 1) {
            factor = fractionBase;
        } else {
            if (type != 2) {
                return -3.4028235E38f;
            }
            return value;
        }
        return value * factor;
    }
}
