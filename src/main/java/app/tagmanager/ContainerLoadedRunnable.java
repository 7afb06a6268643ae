package app.tagmanager;

public final class ContainerLoadedRunnable implements Runnable {
    public final ContainerLoadCallbackStub callback;
    public final boolean success;
    public final String errorMessage;

    public ContainerLoadedRunnable(ContainerLoadCallbackStub callback2, boolean success2, String errorMessage2) {
        this.callback = callback2;
        this.success = success2;
        this.errorMessage = errorMessage2;
    }

    @Override
    public final void run() {
        // A result arriving in any other state changes nothing and leaves pending tasks queued.
        if (this.callback.container.state == 2) {
            if (this.success) {
                this.callback.container.state = 3;
            } else {
                this.callback.container.state = 4;
                "Error loading container:".concat(String.valueOf(this.errorMessage));
            }
            // Drains the queue in order; tasks deferred in state 2, such as a PreviewRunnable, run
            // only now.
            while (!this.callback.container.pendingTasks.isEmpty()) {
                this.callback.container.executor.execute((Runnable) this.callback.container.pendingTasks.remove());
            }
        }
    }
}
