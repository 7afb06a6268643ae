/*
 * Scans the text, copying plain characters and collecting each run of adjacent %XX escapes into
 * bytes. Each run is decoded as one UTF-8 sequence, so a character spread over several escapes
 * comes out whole. Each decoded character is then appended, or, if it is in reserved, replaced by
 * the exact escape text it came from. That text is found by counting the character's UTF-8 byte
 * width. Bad hex digits, a truncated escape or invalid UTF-8 all raise
 * UnsupportedEncodingException.
 */
package app.tagmanager;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/** Decodes %XX escapes (UTF-8), as decodeURI and decodeURIComponent do. */
public final class UrlDecoder {
    private UrlDecoder() {
    }

    /**
     * Decodes every escape except those of a character in reserved, which stay as written (empty
     * for decodeURIComponent). A malformed escape or byte sequence throws.
     */
    public static String decode(String text, String reserved) throws UnsupportedEncodingException {
        StringBuilder out = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            char c = text.charAt(i);
            if (c != '%') {
                out.append(c);
                i++;
                continue;
            }
            int start = i;
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Groups consecutive escapes: in "%41%42c" the first two become the bytes 0x41 and
            // 0x42, and "c" is handled on the next pass.
            while (i < text.length() && text.charAt(i) == '%') {
                bytes.write(hexByte(text, i));
                i += 3;
            }
            String decoded;
            try {
                // REPORT makes invalid bytes throw instead of being replaced by U+FFFD.
                decoded = StandardCharsets.UTF_8.newDecoder()
                        .onMalformedInput(CodingErrorAction.REPORT)
                        .onUnmappableCharacter(CodingErrorAction.REPORT)
                        .decode(ByteBuffer.wrap(bytes.toByteArray())).toString();
            } catch (CharacterCodingException e) {
                throw new UnsupportedEncodingException("Malformed UTF-8 in " + text);
            }
            // Walks the original escapes in step with the decoded characters, with each character
            // covering 3 times its byte count. "%C3%A9" decodes to é, whose width is 2, so it
            // covers 6 characters. With reserved "/", "%2F" is kept as written.
            int escape = start;
            for (int k = 0; k < decoded.length(); k++) {
                char d = decoded.charAt(k);
                int width = escapeWidth(d);
                if (reserved.indexOf(d) >= 0) {
                    out.append(text, escape, escape + 3 * width);
                } else {
                    out.append(d);
                }
                escape += 3 * width;
            }
        }
        return out.toString();
    }

    private static int hexByte(String text, int at) throws UnsupportedEncodingException {
        // An escape needs two characters after the '%', so "%4" at the end of the text throws.
        if (at + 2 >= text.length()) {
            throw new UnsupportedEncodingException("Incomplete escape in " + text);
        }
        int high = Character.digit(text.charAt(at + 1), 16);
        int low = Character.digit(text.charAt(at + 2), 16);
        if (high < 0 || low < 0) {
            throw new UnsupportedEncodingException("Bad escape in " + text);
        }
        // For example, "%2F" gives (2 << 4) | 15 = 47.
        return (high << 4) | low;
    }

    /** How many UTF-8 bytes a character took; a surrogate pair counts its 4 on the high half. */
    private static int escapeWidth(char c) {
        if (Character.isHighSurrogate(c)) {
            return 4;
        }
        if (Character.isLowSurrogate(c)) {
            // The low half counts 0, so the pair's 4 bytes are counted once.
            return 0;
        }
        // ASCII takes 1 byte, up to U+07FF takes 2, and the rest of the basic plane takes 3.
        return c < 0x80 ? 1 : c < 0x800 ? 2 : 3;
    }
}
