package androidx.navigation;

import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** Upload helpers and safe-parcel writing the app calls under one name. */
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

    /**
     * Starts field {@code id} (20293 for the object's own header) whose size is filled in by {@link #w}: the header
     * int and a size placeholder; returns where the field's data starts.
     */
    public static int v(Parcel parcel, int id) {
        parcel.writeInt(0xFFFF0000 | id);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /** Ends the field begun at {@code start}, writing its size into the placeholder. */
    public static void w(Parcel parcel, int start) {
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    public static void m(Parcel parcel, int id, Bundle value, boolean writeNull) {
        SafeParcelWriter.writeBundle(parcel, id, value, writeNull);
    }

    public static void p(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        SafeParcelWriter.writeParcelable(parcel, id, value, flags, writeNull);
    }

    public static void q(Parcel parcel, int id, String value, boolean writeNull) {
        SafeParcelWriter.writeString(parcel, id, value, writeNull);
    }

    @SuppressWarnings("unchecked")
    public static void s(Parcel parcel, int id, List value, boolean writeNull) {
        SafeParcelWriter.writeStringList(parcel, id, (List<String>) value, writeNull);
    }
}
