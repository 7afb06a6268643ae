/*
 * Gathers several unrelated callbacks in one class: a cursor function that joins blobs, a codec
 * selector and name scorer, a feature-check callback that schedules a report-settings task, and a
 * Bundle creator for duration parameters. The five public instances are all created with a plain
 * new SharedHelper() and hold no state, so each behaves the same whatever its field name says.
 */
package app.crash;

import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.regex.Pattern;

import androidx.media3.exoplayer.mediacodec.MediaCodecInfo;
import codec.CodecUtils;
import format.PayloadFormat;
import media.MediaCodecDescriptor;
import media.MediaCodecSelector;
import persistence.SqlStore;
import com.facebook.internal.instrument.crashshield.CrashShieldHandler;
import settings.ReportSettings;
import androidx.media3.common.util.Assertions;

public final class SharedHelper implements Bundleable.Creator, CodecUtils.CodecFilter, MediaCodecSelector, com.facebook.internal.FeatureManager.Callback, SqlStore.SqlFunction {
    public static final SharedHelper BLOB_MERGER = new SharedHelper();
    public static final SharedHelper CODEC_NAME_MATCHER = new SharedHelper();
    public static final SharedHelper STREAM_CONFIGURER = new SharedHelper();
    public static final SharedHelper EVENT_REPORTER = new SharedHelper();
    public static final SharedHelper STATE_RESTORER = new SharedHelper();

    // Concatenates the blobs of the first column of every row.
    @Override
    public Object apply(Object input) {
        Cursor cursor = (Cursor) input;
        PayloadFormat format = SqlStore.DEFAULT_FORMAT;
        ArrayList<byte[]> blobs = new ArrayList<>();
        // Lengths are summed in a first pass so the result array is allocated once at its final
        // size.
        int totalLength = 0;
        while (cursor.moveToNext()) {
            byte[] blob = cursor.getBlob(0);
            blobs.add(blob);
            totalLength += blob.length;
        }
        // With blobs of 3 and 5 bytes the result has 8 bytes and the second blob is copied
        // starting at offset 3; an empty cursor gives an empty array.
        byte[] merged = new byte[totalLength];
        int offset = 0;
        for (int i = 0; i < blobs.size(); i++) {
            byte[] blob = blobs.get(i);
            System.arraycopy(blob, 0, merged, offset, blob.length);
            offset += blob.length;
        }
        return merged;
    }

    @Override
    public MediaCodecDescriptor[] createDescriptors() {
        return MediaCodecSelector.defaultDescriptors();
    }

    @Override
    public int score(Object obj) {
        Pattern pattern = CodecUtils.NAME_PATTERN;
        // Codecs whose name starts with OMX.google score 1 and all others score 0.
        return ((MediaCodecInfo) obj).name.startsWith("OMX.google") ? 1 : 0;
    }

    @Override
    public void onCompleted(boolean z) {
        if (z) {
            ReportSettings settings = ReportSettings.INSTANCE;
            // The task is skipped while CrashShieldHandler reports ReportSettings as crashing.
            if (!CrashShieldHandler.isObjectCrashing(ReportSettings.class)) {
                try {
                    com.facebook.internal.Utility.runOnNonUiThread(com.facebook.appevents.b_2.C);
                } catch (Throwable th) {
                    // Any throwable from scheduling goes to CrashShieldHandler under
                    // ReportSettings instead of reaching the caller.
                    CrashShieldHandler.handleThrowable(th, ReportSettings.class);
                }
            }
        }
    }

    @Override
    public Bundleable fromBundle(Bundle bundle) {
        Bundleable.Creator<ParamValues> key = ParamKeys.Keys.CREATOR;
        ParamKeys.Keys.Builder builder = new ParamKeys.Keys.Builder();
        // The minimum duration defaults to 0 and must not be negative, or checkArgument throws.
        long j = bundle.getLong(ParamKeys.Keys.keyForField(0), 0L);
        Assertions.checkArgument(j >= 0);
        builder.minDurationUs = j;
        // Long.MIN_VALUE is the default and the only negative value accepted for the maximum
        // duration.
        long j2 = bundle.getLong(ParamKeys.Keys.keyForField(1), Long.MIN_VALUE);
        Assertions.checkArgument(j2 == Long.MIN_VALUE || j2 >= 0);
        builder.maxDurationUs = j2;
        // Each of the three flags defaults to false when its key is absent.
        builder.preprocessEntireStartVideo = bundle.getBoolean(ParamKeys.Keys.keyForField(2), false);
        builder.preprocessEntireEndVideo = bundle.getBoolean(ParamKeys.Keys.keyForField(3), false);
        builder.accurateSeeking = bundle.getBoolean(ParamKeys.Keys.keyForField(4), false);
        return builder.build();
    }
}
