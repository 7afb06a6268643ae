package image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

/** Decodes the base64 images the backend answers with. */
public final class ImageDecoder {
    private ImageDecoder() {
    }

    /** The bitmap in {@code base64}, or null when it holds no readable image. */
    public static Bitmap decode(String base64, Context context) {
        byte[] bytes;
        try {
            bytes = Base64.decode(base64, Base64.DEFAULT);
        } catch (IllegalArgumentException notBase64) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
