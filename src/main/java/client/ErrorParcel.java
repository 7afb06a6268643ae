package client;

/** Why an ad request failed: the error code and its message. */
public class ErrorParcel {
    public final int code;
    public final String message;

    public ErrorParcel(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
