/*
 * Reads one color keyframe value by passing the reader and the scale unchanged to lottie's shared
 * ColorParser. INSTANCE can be shared because the class keeps no state.
 */
package common;

import java.io.IOException;

import com.airbnb.lottie.parser.ColorParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import parser.ValueParser;

/** Reads one color keyframe value (lottie's ColorParser). */
public final class FrameSetParser implements ValueParser {
    public static final FrameSetParser INSTANCE = new FrameSetParser();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        return ColorParser.INSTANCE.parse(reader, scale);
    }
}
