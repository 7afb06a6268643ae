/*
 * A Parcelable wrapper around a Bundle of client values; CREATOR rebuilds one from the Bundle that
 * the inherited readValues returns.
 */
package ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** What an ad request tells of the client that makes it. */
public final class ClientInfoParcel extends ValuesParcel {
    public static final Parcelable.Creator<ClientInfoParcel> CREATOR = new Parcelable.Creator<ClientInfoParcel>() {
        @Override
        public ClientInfoParcel createFromParcel(Parcel parcel) {
            // The parcel layout is whatever readValues reads; nothing here reads fields itself.
            return new ClientInfoParcel(readValues(parcel));
        }

        @Override
        public ClientInfoParcel[] newArray(int size) {
            // The new array holds only nulls.
            return new ClientInfoParcel[size];
        }
    };

    public ClientInfoParcel(Bundle values) {
        super(values);
    }
}
