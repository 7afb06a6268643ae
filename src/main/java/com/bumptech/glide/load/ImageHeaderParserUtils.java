/*
 * Asks a list of image header parsers, in order, for an image's orientation or type, and returns
 * the first definite answer. The stream variants wrap any stream without mark support in a
 * RecyclableBufferedInputStream backed by the array pool. They mark the stream once and reset it
 * after each parser, so every parser starts from the same position. The ByteBuffer variant passes
 * the same buffer to each parser and does nothing to rewind it.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public final class ImageHeaderParserUtils {
    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bufferPool) throws IOException {
        // A null stream gives -1, the same value returned when no parser finds an orientation.
        if (inputStream == null) {
            return -1;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bufferPool);
        }
        // Each parser reads from the mark and the stream is rewound afterwards
        inputStream.mark(5242880);
        int size = list.size();
        int i = -1;
        for (int i2 = 0; i2 < size; i2++) {
            ImageHeaderParser imageHeaderParser = list.get(i2);
            try {
                int orientation = imageHeaderParser.getOrientation(inputStream, bufferPool);
                // -1 means this parser could not tell, so the loop moves on to the next one. For
                // example, results of -1 and then 6 return 6 and stop the loop.
                if (orientation != -1) {
                    i = orientation;
                    break;
                }
            } finally {
                // This runs even when a parser throws or the loop breaks, so the stream is rewound
                // in every case.
                inputStream.reset();
            }
        }
        // An empty list, or one where every parser returns -1, gives -1.
        return i;
    }

    public static ImageHeaderParser.ImageType getImageType(List<ImageHeaderParser> list, InputStream inputStream, ArrayPool bufferPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        if (!inputStream.markSupported()) {
            inputStream = new RecyclableBufferedInputStream(inputStream, bufferPool);
        }
        inputStream.mark(5242880);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser imageHeaderParser = list.get(i);
            try {
                ImageHeaderParser.ImageType type = imageHeaderParser.getType(inputStream);
                if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                    // The finally block still resets the stream before this return leaves the
                    // method.
                    return type;
                }
            } finally {
                inputStream.reset();
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType getImageTypeFromBuffer(List<ImageHeaderParser> list, ByteBuffer byteBuffer) throws IOException {
        // A null buffer, an empty list, or a list where every parser answers UNKNOWN gives
        // UNKNOWN.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            // Any change a parser makes to the buffer's position is not undone here before the
            // next parser gets the buffer.
            ImageHeaderParser.ImageType type = list.get(i).getType(byteBuffer);
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }
}
