package parser;

import java.io.IOException;

import com.airbnb.lottie.parser.moshi.JsonReader;

/** Reads one keyframe value at the given scale. */
public interface ValueParser {
    Object parse(JsonReader reader, float scale) throws IOException;
}
