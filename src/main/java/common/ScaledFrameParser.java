/*
 * Reads one float keyframe value by passing the reader and the scale unchanged to lottie's shared
 * FloatParser. INSTANCE can be shared because the class keeps no state.
 */
package common;

import java.io.IOException;

import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import parser.ValueParser;

/** Reads one float keyframe value (lottie's FloatParser). */
public final class ScaledFrameParser implements ValueParser {
    public static final ScaledFrameParser INSTANCE = new ScaledFrameParser();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        return FloatParser.INSTANCE.parse(reader, scale);
    }
}
