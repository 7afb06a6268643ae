package androidx.navigation;

import android.net.Uri;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Upload helpers the app calls under one name. */
public final class c_2 {
    private c_2() {
    }

    /** The form part {@code name} carrying {@code file}, typed by its extension. */
    public static MultipartBody.Part l(File file, String name) {
        String type = file.getName().endsWith(".png") ? "image/png" : "image/jpeg";
        return MultipartBody.Part.createFormData(name, file.getName(), RequestBody.create(MediaType.parse(type), file));
    }

    /** The form part {@code name} carrying the file at {@code uri} (a file: Uri). */
    public static MultipartBody.Part l(Uri uri, String name) {
        return l(new File(uri.getPath()), name);
    }
}
