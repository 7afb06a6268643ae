package ads2;

import java.io.IOException;

/** The bytes given to a parse are no well-formed protobuf message. */
public class ProtoParseException extends IOException {
    public ProtoParseException(String message) {
        super(message);
    }
}
