/*
 * Keeps the ImageView's clip in step with the SeekBar once ClipDrawableTask installs this
 * listener. Each progress change recomputes the clip edge with the same formula as the task's
 * first pass, then forwards the raw progress to the task's callback.
 */
package app.remove.ui;

import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.SeekBar;
import kotlin.jvm.internal.Intrinsics;


public final class ClipSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final ClipDrawableTask<Object> clipTask;

    public ClipSeekBarListener(ClipDrawableTask<Object> clipDrawableTask) {
        this.clipTask = clipDrawableTask;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Uses the progress passed in, and ignores fromUser, so both drags and changes set in code
        // move the clip.
        int computeClipLeft = this.clipTask.computeClipLeft(progress);
        Rect rect = new Rect();
        ImageView imageView = this.clipTask.imageView.get();
        if (imageView != null) {
            imageView.getDrawingRect(rect);
        }
        Rect rect2 = new Rect(rect);
        rect2.left = (rect.width() * (10000 - computeClipLeft)) / 10000;
        ImageView imageView2 = this.clipTask.imageView.get();
        if (imageView2 != null) {
            imageView2.setClipBounds(rect2);
        }
        ClipDrawableTask.ClipListener clipListener = this.clipTask.callback;
        if (clipListener != null) {
            // The callback runs even when the image view has been collected and no clip was set.
            clipListener.onProgressChanged(progress);
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public void onStopTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }
}
