package androidx.navigation;

import android.net.Uri;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** App helpers the files call under one merged name: the multipart part of an image file. */
public final class c_2 {
    private c_2() {
    }

    /** A multipart part named {@code name} carrying the JPEG file at {@code uri} (a file: Uri). */
    public static MultipartBody.Part l(Uri uri, String name) {
        File file = new File(uri.getPath());
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));
    }
}
