/*
 * Checks that ImageHeaderParserUtils reports an image's type through a one-element parser list
 * holding DefaultImageHeaderParser. It reads the type from a stream and from a ByteBuffer,
 * including a stream that refuses mark and a null buffer.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {
    /**
     * Only the opening bytes of a PNG, the signature and the IHDR chunk, which is all the parser
     * needs to report PNG_A.
     */
    private static final byte[] PNG_START = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n', 0, 0, 0, 13, 'I', 'H', 'D', 'R',
            0, 0, 0, 1, 0, 0, 0, 1, 8, 6, 0, 0, 0};
    private static final byte[] GIF_START = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, 0, 0, 0};

    private final List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());

    @Test
    public void readsTheTypeFromAStreamThatCannotMark() throws Exception {
        // markSupported answers false, so this shows getImageType still finds the type when the
        // stream cannot be marked and reset.
        InputStream unmarkable = new FilterInputStream(new ByteArrayInputStream(PNG_START)) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
        assertEquals(ImageHeaderParser.ImageType.PNG_A,
                ImageHeaderParserUtils.getImageType(parsers, unmarkable, new LruArrayPool()));
    }

    @Test
    public void readsTheTypeFromABuffer() throws Exception {
        assertEquals(ImageHeaderParser.ImageType.GIF,
                ImageHeaderParserUtils.getImageTypeFromBuffer(parsers, ByteBuffer.wrap(GIF_START)));
        // A null buffer yields UNKNOWN rather than an exception.
        assertEquals(ImageHeaderParser.ImageType.UNKNOWN,
                ImageHeaderParserUtils.getImageTypeFromBuffer(parsers, null));
    }
}
