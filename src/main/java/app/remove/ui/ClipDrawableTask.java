/*
 * Loads an image file into an ImageView, clips off the image's left side to match a SeekBar, then
 * keeps that clip in step with the bar. execute launches a coroutine on the main dispatcher. The
 * coroutine queues the Coil load, sets the first clip from the bar's progress, reports
 * onImageRenderReady(true) and installs a ClipSeekBarListener. From then on, that listener
 * recomputes the clip through computeClipLeft on each progress change. Both views are held weakly,
 * so each step reads them again and skips its view work when one is gone.
 */
package app.remove.ui;

import coil.ImageLoader;
import coil.request.ImageRequest;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.SupervisorKt;
import timber.log.Timber;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.lifecycle.i0_2;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import coil.Coil;

import java.io.File;
import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Intrinsics;


public final class ClipDrawableTask<T> implements CoroutineScope {
    public final ClipListener callback;
    /**
     * Held weakly, so a pending task does not keep the view reachable. Every use calls get() and
     * handles null.
     */
    public final WeakReference<ImageView> imageView;
    /**
     * minOffset, padding and targetSize only matter through their ratios to targetSize, because
     * computeClipLeft rescales them to fractions of the bar's max.
     */
    public final int minOffset;
    public final int padding;
    public final WeakReference<SeekBar> seekBar;
    public final int targetSize;

    public interface ClipListener {
        void onImageRenderReady(boolean ready);

        void onProgressChanged(int progress);
    }

    public ClipDrawableTask(ImageView imageView2, SeekBar seekBar2, int minOffset, int padding, int targetSize, ClipListener clipListener) {
        this.minOffset = minOffset;
        this.padding = padding;
        this.targetSize = targetSize;
        this.callback = clipListener;
        this.imageView = new WeakReference<>(imageView2);
        this.seekBar = new WeakReference<>(seekBar2);
        // The message lists minOffset, padding and targetSize in that order. Timber.tag applies
        // the LogService tag to the next log call only.
        StringBuilder builder = new StringBuilder("Preparing clip image task for image with ");
        builder.append(minOffset);
        builder.append(" ");
        builder.append(padding);
        builder.append(" ");
        builder.append(targetSize);
        String message = builder.toString();
        Intrinsics.checkNotNullParameter(message, "message");
        Timber.Forest logger = Timber.Forest;
        logger.tag("LogService");
        logger.d(message);
    }

    // Maps the seek bar progress to the clip position, on a scale of 0..10000.
    public final int computeClipLeft(int progress) {
        // With the bar collected, max falls back to 10000, the same scale the clip-rect code
        // divides by.
        SeekBar bar = this.seekBar.get();
        int max;
        if (bar != null) {
            max = bar.getMax();
        } else {
            max = 10000;
        }
        int offset = this.minOffset;
        int start = 0;
        if (offset < 0) {
            offset = 0;
        }
        int size = this.targetSize;
        // hidden is the part of targetSize left after offset and padding, scaled to max. It
        // becomes the low end of the range, floored at 0. A targetSize of 0 throws
        // ArithmeticException here.
        int hidden = (size - offset - this.padding) * max / size;
        if (hidden > 0) {
            start = hidden;
        }
        // Progress max returns start and progress 0 returns (size - offset) * max / size, linear
        // in between. Example: size 1000, minOffset 100, padding 200 and max 10000 give start 7000
        // and a top of 9000. Progress 5000 then returns 7000 + 0.5 * 2000 = 8000.
        return start + (int) ((float) (max - progress) / max * ((size - offset) * max / size - start));
    }

    /**
     * str is read as a file path only when the coroutine body runs, not when execute is called.
     */
    public final Job execute(String str) {
        @DebugMetadata(c = "ixvelio.app.remove.customview.ClipDrawableProcessorTask$execute$1", f = "ClipDrawableProcessorTask.kt", l = {}, m = "invokeSuspend")
        final class ClipProcessorTask extends SuspendLambda implements Function2<Object, Object, Object> {
            public ClipProcessorTask(Continuation<? super ClipProcessorTask> continuation) {
                super(2, (Continuation) continuation);
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new ClipProcessorTask((Continuation) continuation);
            }

            // Builds a fresh task on the given continuation and runs its body straight away,
            // returning Unit.
            @Override
            public Object invoke(Object scopeArg, Object continuationArg) {
                CoroutineScope scope = (CoroutineScope) scopeArg;
                Continuation continuation = (Continuation) continuationArg;
                ClipProcessorTask task = new ClipProcessorTask(continuation);
                Unit unit = Unit.INSTANCE;
                task.invokeSuspend(unit);
                return unit;
            }

            @Override
            public final Object invokeSuspend(Object result) {
                i0_2.g(result);
                ImageView imageView = ClipDrawableTask.this.imageView.get();
                if (imageView != null) {
                    File file = new File(str);
                    // Coil's enqueue returns before the image is decoded, so the clip below is
                    // applied while the load is still pending.
                    ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
                    ImageRequest.Builder requestBuilder = new ImageRequest.Builder(imageView.getContext());
                    requestBuilder.data(file);
                    requestBuilder.target(imageView);
                    imageLoader.enqueue(requestBuilder.build());
                }
                ClipDrawableTask<T> clipTask = ClipDrawableTask.this;
                SeekBar seekBar = clipTask.seekBar.get();
                // The progress defaults to 5000 when the bar has been collected.
                int clipLeft = clipTask.computeClipLeft(seekBar != null ? seekBar.getProgress() : 5000);
                Rect rect = new Rect();
                ImageView imageView2 = clipTask.imageView.get();
                if (imageView2 != null) {
                    imageView2.getDrawingRect(rect);
                }
                Rect rect2 = new Rect(rect);
                // The visible part starts at width * (10000 - clipLeft) / 10000. For example,
                // clipLeft 8000 on a 1000-pixel-wide view hides the left 200 pixels.
                rect2.left = rect.width() * (10000 - clipLeft) / 10000;
                ImageView imageView3 = clipTask.imageView.get();
                if (imageView3 != null) {
                    imageView3.setClipBounds(rect2);
                }
                ClipListener clipListener = clipTask.callback;
                if (clipListener != null) {
                    // Reported as soon as the clip is set, not when Coil finishes loading.
                    clipListener.onImageRenderReady(true);
                }
                SeekBar seekBar2 = clipTask.seekBar.get();
                if (seekBar2 != null) {
                    // Installed last, so progress changes before this point do not move the clip.
                    // This listener replaces any listener already on the bar.
                    seekBar2.setOnSeekBarChangeListener(new ClipSeekBarListener((ClipDrawableTask) clipTask));
                }
                return Unit.INSTANCE;
            }
        }
        return app.util.Coroutines.launch(this, null, 0, new ClipProcessorTask(null), 3, null);
    }

    /**
     * Puts the work on the main dispatcher, which the view calls in the task body need.
     */
    @Override
    public CoroutineContext getCoroutineContext() {
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        return Dispatchers.getMain().plus(SupervisorKt.SupervisorJob(null));
    }
}
