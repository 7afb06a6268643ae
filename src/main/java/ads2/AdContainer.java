package ads2;

/** Holds the controller of the ad it shows; none until an ad is loaded into it. */
public class AdContainer {
    private final AdController controller;

    public AdContainer(AdController controller) {
        this.controller = controller;
    }

    public AdController getController() {
        return controller;
    }
}
