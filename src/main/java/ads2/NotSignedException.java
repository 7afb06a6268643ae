package ads2;

/** Thrown by ApkVerifier when an APK carries no signature. */
public class NotSignedException extends Exception {
    public NotSignedException(String message) {
        super(message);
    }
}
