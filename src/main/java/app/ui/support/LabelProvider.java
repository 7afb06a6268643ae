/*
 * Supplies a display label for a media3 track Format.
 */
package app.ui.support;

import androidx.media3.common.Format;

public interface LabelProvider {
    String getLabel(Format track);
}
