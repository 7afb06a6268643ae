package app.tagmanager;

import android.content.Context;

import java.io.File;

/** The app's saved container resources, in its files folder. */
public final class ContainerStorage extends ResourceStorage {
    public ContainerStorage(Context context) {
        super(new File(context.getFilesDir(), "tagmanager"));
    }
}
