package app.tagmanager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Builds a ParcelPayload from a parcel; newArray serves Parcelable array unmarshalling.
 */
public final class ParcelPayloadCreator implements Parcelable.Creator<ParcelPayload> {

    @Override
    @Deprecated
    public final ParcelPayload createFromParcel(Parcel parcel) {
        return new ParcelPayload(parcel);
    }

    @Override
    @Deprecated
    public final ParcelPayload[] newArray(int i) {
        return new ParcelPayload[i];
    }
}
