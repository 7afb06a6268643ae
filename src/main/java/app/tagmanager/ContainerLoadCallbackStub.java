package app.tagmanager;

import android.os.Parcel;

public final class ContainerLoadCallbackStub extends StubBinder implements ContainerLoadListener {

    public final Container container;

    public ContainerLoadCallbackStub(Container container) {
        super("com.google.android.gms.tagmanager.internal.ITagManagerLoadContainerCallback");
        this.container = container;
    }

    @Override
    public final void onContainerLoaded(boolean z, String str) {
        this.container.executor.execute(new ContainerLoadedRunnable(this, z, str));
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Only transaction code 1 is handled, and other codes return false. For code 1 the parcel
        // holds an int success flag, where nonzero means true, followed by a message string.
        if (i != 1) {
            return false;
        }
        ClassLoader classLoader = ParcelUtils.CLASS_LOADER;
        boolean success = parcel.readInt() != 0;
        String string = parcel.readString();
        ParcelUtils.finishRead(parcel);
        onContainerLoaded(success, string);
        return true;
    }
}
