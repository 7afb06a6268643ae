/*
 * Checks that an AdRequestInfoParcel survives a Parcel round trip: one instance is written, the
 * parcel is rewound and read back through CREATOR, and fields from the first position to the last
 * are compared.
 */
package ads2;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdRequestInfoParcelTest {
    @Test
    public void readsBackWhatItWrote() {
        Bundle extras = new Bundle();
        extras.putString("k", "v");
        // The checked slots hold values unlike their defaults (14, 7 and 99L are non-zero, flags
        // are true, lists non-empty), so a field read from the wrong position is likely to show up
        // as a mismatch.
        AdRequestInfoParcel written = new AdRequestInfoParcel(14, extras, new client.RequestParcel(extras),
                new client.SizeParcel(320, 50), "unit", null, null, null, null, null, null, null, 7,
                Arrays.asList("a", "b"), null, true, 0, 0, 1.5f, null, 99L, null, null, null, null, null, 0L, null,
                0f, false, 0, 0, false, null, null, false, 0, null, null, null, false, null, null, null, null, false,
                Arrays.asList(4, 5), null, null, 0, false, false, true, new ArrayList<>(Arrays.asList("x")), null,
                null, "last", null);

        Parcel parcel = Parcel.obtain();
        written.writeToParcel(parcel, 0);
        // Reading would start where writing ended unless the position is reset to 0.
        parcel.setDataPosition(0);
        AdRequestInfoParcel read = AdRequestInfoParcel.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(14, read.versionCode);
        // The same extras bundle goes into the top-level extras and into the RequestParcel, and
        // both copies are checked after reading.
        assertEquals("v", read.extras.getString("k"));
        assertEquals("v", read.requestParcel.values.getString("k"));
        assertEquals(320, read.sizeParcel.width);
        assertEquals("unit", read.stringField5);
        assertEquals(7, read.intField13);
        assertEquals(Arrays.asList("a", "b"), read.listField14);
        assertEquals(true, read.flagField16);
        assertEquals(1.5f, read.floatField20, 0f);
        assertEquals(99L, read.longField25);
        assertEquals(Arrays.asList(4, 5), read.intListField53);
        assertEquals(true, read.flagField59);
        assertEquals(Arrays.asList("x"), read.listField60);
        assertEquals("last", read.stringField64);
    }
}
