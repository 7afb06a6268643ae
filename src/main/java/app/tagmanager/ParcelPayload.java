package app.tagmanager;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelPayload implements Parcelable {
    @Deprecated
    public static final Parcelable.Creator<ParcelPayload> CREATOR = new ParcelPayloadCreator();
    public String firstString;
    public String secondString;
    public String thirdString;

    @Deprecated
    public ParcelPayload() {
    }

    @Deprecated
    public ParcelPayload(Parcel parcel) {
        // This read order must match writeToParcel exactly; otherwise the fields swap values.
        this.firstString = parcel.readString();
        this.secondString = parcel.readString();
        this.thirdString = parcel.readString();
    }

    @Override
    @Deprecated
    public final int describeContents() {
        return 0;
    }

    @Override
    @Deprecated
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.firstString);
        parcel.writeString(this.secondString);
        parcel.writeString(this.thirdString);
    }
}
