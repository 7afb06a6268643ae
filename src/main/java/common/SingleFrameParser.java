/*
 * Reads one integer keyframe value by passing the reader and the scale unchanged to lottie's
 * shared IntegerParser. INSTANCE can be shared because the class keeps no state.
 */
package common;

import java.io.IOException;

import com.airbnb.lottie.parser.IntegerParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import parser.ValueParser;

/** Reads one integer keyframe value (lottie's IntegerParser). */
public final class SingleFrameParser implements ValueParser {
    public static final SingleFrameParser INSTANCE = new SingleFrameParser();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        return IntegerParser.INSTANCE.parse(reader, scale);
    }
}
