package ads2;

import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

/** An image of a native ad; its drawable comes wrapped, as across a binder. */
public interface ImageAsset {
    IObjectWrapper getDrawable() throws RemoteException;
}
