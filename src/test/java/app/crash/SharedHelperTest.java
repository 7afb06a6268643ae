/*
 * Checks SharedHelper.BLOB_MERGER, which concatenates a byte column across cursor rows, and
 * SharedHelper.STATE_RESTORER, which reads clipping back from a Bundle and rejects a negative
 * value.
 */
package app.crash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Application;
import android.database.MatrixCursor;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharedHelperTest {

  @Test
  public void payloadBlobsAreJoinedInRowOrder() {
    MatrixCursor cursor = new MatrixCursor(new String[] {"bytes"});
    cursor.addRow(new Object[] {new byte[] {1, 2, 3}});
    cursor.addRow(new Object[] {new byte[] {4, 5}});
    // Rows of 3 and 2 bytes join into one 5-byte array in row order, 1 to 5.
    assertArrayEquals(new byte[] {1, 2, 3, 4, 5}, (byte[]) SharedHelper.BLOB_MERGER.apply(cursor));
  }

  @Test
  public void clippingIsReadBackAndANegativeStartRefused() {
    ParamKeys.Keys.Builder builder = new ParamKeys.Keys.Builder();
    builder.minDurationUs = 1000;
    builder.maxDurationUs = 5000;
    builder.accurateSeeking = true;
    EventPayloadInfo.ParamValues clipping = builder.build();
    assertEquals(clipping, SharedHelper.STATE_RESTORER.fromBundle(clipping.toBundle()));

    Bundle negative = new Bundle();
    // The bundle holds only field 0, set to -1, and fromBundle must throw rather than build
    // clipping from it.
    negative.putLong(ParamKeys.Keys.keyForField(0), -1);
    assertThrows(IllegalArgumentException.class, () -> SharedHelper.STATE_RESTORER.fromBundle(negative));
  }
}
