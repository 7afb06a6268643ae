package app.tagmanager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.Objects;

public final class FileLoadRunnable implements Runnable {
    public final ResourceStorage storage;
    public final String resourceName;
    public final ResourceCallback callback;

    public FileLoadRunnable(ResourceStorage storage2, String resourceName2, ResourceCallback callback2) {
        this.storage = storage2;
        this.resourceName = resourceName2;
        this.callback = callback2;
    }

    @Override
    public final void run() {
        ResourceStorage storage = this.storage;
        String resourceName = this.resourceName;
        ResourceCallback callback = this.callback;
        Objects.requireNonNull(storage);
        // Only FileNotFoundException is caught, and it is reported as onFailure(0, 1); the opened
        // stream goes straight to ResourceStorage.read.
        try {
            callback.onLoaded(ResourceStorage.read(new FileInputStream(storage.getResourceFile(resourceName))));
        } catch (FileNotFoundException e) {
            "Saved resource not found: ".concat("resource_".concat(String.valueOf(resourceName)));
            callback.onFailure(0, 1);
        }
    }
}
