package analytics;

import android.os.RemoteException;

/** The measurement service, as reached over its binder. */
public interface MeasurementService {
    void sendConsentSettings(ConsentSettings settings) throws RemoteException;
}
