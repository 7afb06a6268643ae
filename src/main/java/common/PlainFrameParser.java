/*
 * Reads one point keyframe value by passing the reader and the scale unchanged to lottie's shared
 * PointFParser. INSTANCE can be shared because the class keeps no state.
 */
package common;

import java.io.IOException;

import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import parser.ValueParser;

/** Reads one point keyframe value (lottie's PointFParser). */
public final class PlainFrameParser implements ValueParser {
    public static final PlainFrameParser INSTANCE = new PlainFrameParser();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        return PointFParser.INSTANCE.parse(reader, scale);
    }
}
