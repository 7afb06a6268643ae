/*
 * Carries an ad request's values across a Parcel as a Bundle. CREATOR rebuilds the object from the
 * Bundle the inherited readValues returns, and the constructor hands that Bundle to ValuesParcel.
 */
package client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import ads2.ValuesParcel;

/** The ad request as the app built it: its values. */
public final class RequestParcel extends ValuesParcel {
    public static final Parcelable.Creator<RequestParcel> CREATOR = new Parcelable.Creator<RequestParcel>() {
        @Override
        public RequestParcel createFromParcel(Parcel parcel) {
            return new RequestParcel(readValues(parcel));
        }

        @Override
        public RequestParcel[] newArray(int size) {
            // Used when a Parcel reads an array of these; every slot starts null.
            return new RequestParcel[size];
        }
    };

    public RequestParcel(Bundle values) {
        super(values);
    }
}
