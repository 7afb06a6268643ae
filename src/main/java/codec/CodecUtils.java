package codec;

import java.util.regex.Pattern;

/** Codec-list helpers: how decoders are ranked, and the pattern codec profile strings follow. */
public final class CodecUtils {
  /** A profile or level written as digits, optionally after one letter (e.g. "L120"). */
  public static final Pattern PATTERN = Pattern.compile("^\\D?(\\d+)$");
  public static final Pattern NAME_PATTERN = PATTERN;

  private CodecUtils() {}

  /** Ranks a codec (a MediaCodecInfo): higher scores come first, negative ones are dropped. */
  public interface CodecFilter {
    int score(Object codecInfo);
  }
}
