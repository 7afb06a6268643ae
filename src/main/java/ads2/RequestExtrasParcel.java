/*
 * A ValuesParcel for an ad request's extras, rebuilt from a parcel by its CREATOR through the
 * shared readValues.
 */
package ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The extra values an ad request carries. */
public final class RequestExtrasParcel extends ValuesParcel {
    public static final Parcelable.Creator<RequestExtrasParcel> CREATOR = new Parcelable.Creator<RequestExtrasParcel>() {
        @Override
        public RequestExtrasParcel createFromParcel(Parcel parcel) {
            // The bundle comes from field 1 of the parcel; other fields are skipped, and it is
            // null when field 1 is absent.
            return new RequestExtrasParcel(readValues(parcel));
        }

        @Override
        public RequestExtrasParcel[] newArray(int size) {
            return new RequestExtrasParcel[size];
        }
    };

    public RequestExtrasParcel(Bundle values) {
        super(values);
    }
}
