/*
 * Sends an ad size through a safe parcel. writeToParcel puts width as field 1 and height as field
 * 2 inside an object header, and CREATOR reads the fields back by id until it reaches the end that
 * header records.
 */
package client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/** The size of the ad asked for, in dp (fields 1 and 2). */
public final class SizeParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SizeParcel> CREATOR = new Parcelable.Creator<SizeParcel>() {
        @Override
        public SizeParcel createFromParcel(Parcel parcel) {
            // Returns the position where this object's data ends, so the loop below stops there.
            int end = SafeParcelReader.validateObjectHeader(parcel);
            int width = 0;
            int height = 0;
            // Fields may arrive in any order. A field that is left out keeps its value of 0.
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 1:
                        width = SafeParcelReader.readInt(parcel, header);
                        break;
                    case 2:
                        height = SafeParcelReader.readInt(parcel, header);
                        break;
                    default:
                        // An unknown id is skipped by its own recorded size, so a parcel that
                        // carries extra fields still parses.
                        SafeParcelReader.skipUnknownField(parcel, header);
                }
            }
            // Throws if reading ran past the end the header gave.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new SizeParcel(width, height);
        }

        @Override
        public SizeParcel[] newArray(int size) {
            return new SizeParcel[size];
        }
    };

    public final int width;
    public final int height;

    public SizeParcel(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, width);
        SafeParcelWriter.writeInt(parcel, 2, height);
        // Fills in the object's total size in the header begun above; validateObjectHeader reads
        // this size back.
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
