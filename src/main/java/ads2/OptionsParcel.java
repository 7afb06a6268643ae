/*
 * A ValuesParcel for ad options whose values bundle is rebuilt from a parcel by its CREATOR.
 */
package ads2;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/** The options of the ad asked for. */
public final class OptionsParcel extends ValuesParcel {
    public static final Parcelable.Creator<OptionsParcel> CREATOR = new Parcelable.Creator<OptionsParcel>() {
        @Override
        public OptionsParcel createFromParcel(Parcel parcel) {
            // readValues returns null when the parcel holds no field 1, so values may be null
            // after unparcelling.
            return new OptionsParcel(readValues(parcel));
        }

        @Override
        public OptionsParcel[] newArray(int size) {
            return new OptionsParcel[size];
        }
    };

    public OptionsParcel(Bundle values) {
        super(values);
    }
}
