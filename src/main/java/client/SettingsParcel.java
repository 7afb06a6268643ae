/*
 * Carries the settings for an ad request across a Parcel as a Bundle. CREATOR rebuilds the object
 * through the inherited readValues, and the constructor passes the Bundle to ValuesParcel.
 */
package client;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import ads2.ValuesParcel;

/** The settings an ad request is made under. */
public final class SettingsParcel extends ValuesParcel {
    public static final Parcelable.Creator<SettingsParcel> CREATOR = new Parcelable.Creator<SettingsParcel>() {
        @Override
        public SettingsParcel createFromParcel(Parcel parcel) {
            return new SettingsParcel(readValues(parcel));
        }

        @Override
        public SettingsParcel[] newArray(int size) {
            // Used for Parcelable array reads; its slots start null until filled.
            return new SettingsParcel[size];
        }
    };

    public SettingsParcel(Bundle values) {
        super(values);
    }
}
