package app.tagmanager;

import android.net.Uri;
import android.os.RemoteException;

public final class PreviewRunnable implements Runnable {

    public final Container container;
    public final Uri uri;

    public PreviewRunnable(Container container, Uri uri) {
        this.container = container;
        this.uri = uri;
    }

    @Override // java.lang.Runnable
    public final void run() {
        "Preview requested to uri ".concat(String.valueOf(this.uri));
        Container loaded;
        synchronized (this.container.lock) {
            Container current = this.container;
            if (current.state == 2) {
                // Queued for ContainerLoadedRunnable, which runs this again once the load result
                // arrives.
                current.pendingTasks.add(this);
                return;
            }
            // A null resolved string, a disallowed URI or no pending preview each end the request
            // without any change.
            String str = (String) current.resolve(null).first;
            if (str == null) {
                return;
            }
            if (!this.container.urlChecker.isAllowed(str, this.uri)) {
                String.valueOf(this.uri);
                return;
            }
            if (!this.container.previewPending) {
                String.valueOf(this.uri);
                return;
            }
            String.valueOf(this.uri);
            TagManagerServiceClient service = this.container.service;
            boolean previewed;
            // A disconnected service or a RemoteException counts as failure and leaves
            // previewPending set, so a later request passes that check again.
            if (service.isConnected()) {
                try {
                    service.remote.requestPreview();
                    previewed = true;
                } catch (RemoteException e) {
                    previewed = false;
                }
            } else {
                previewed = false;
            }
            if (!previewed) {
                return;
            }
            this.container.previewPending = false;
            loaded = this.container;
            loaded.state = 1;
        }
        // the container is loaded outside the lock
        loaded.loadContainer(null);
    }
}
