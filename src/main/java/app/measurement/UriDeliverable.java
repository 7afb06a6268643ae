/*
 * Delivery target keyed by URI; a hit is delivered once per distinct URI.
 */
package app.measurement;

import android.net.Uri;

public interface UriDeliverable {
    Uri getUri();

    void deliver(MeasurementHit hit);
}
