/*
 * Forwards an ad close to the container's current controller, and does nothing when the container
 * has none.
 */
package ads2;

public final class RewardedAdCloseListener implements AdCloseListener {

    public final AdContainer container;

    public RewardedAdCloseListener(AdContainer container) {
        this.container = container;
    }

    @Override
    public final void onAdClosed() {
        if (this.container.getController() != null) {
            ((AdController) this.container.getController()).onClosed();
        }
    }
}
