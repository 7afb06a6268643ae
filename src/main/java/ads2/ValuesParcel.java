package ads2;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** A safe parcel of an ad request's part whose values travel as one bundle (field 1). */
public abstract class ValuesParcel extends AbstractSafeParcelable {
    public final Bundle values;

    protected ValuesParcel(Bundle values) {
        this.values = values;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeBundle(parcel, 1, values, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /** The bundle a {@link #writeToParcel} wrote; fields it does not know are skipped. */
    public static Bundle readValues(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle values = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 1) {
                values = SafeParcelReader.createBundle(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return values;
    }
}
