package device;

import java.io.IOException;

/** Gives the device's advertising id. */
public interface IdProvider {
    Info getInfo() throws IOException;

    /** An advertising id and whether the user limited ad tracking. */
    final class Info {
        public final String id;
        public final boolean limited;

        public Info(String id, boolean limited) {
            this.id = id;
            this.limited = limited;
        }
    }
}
