package app.tagmanager;

import android.os.RemoteException;

/** The tag manager service, as reached over its binder. */
public interface TagManagerService {
    void requestPreview() throws RemoteException;
}
