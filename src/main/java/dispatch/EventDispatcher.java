package dispatch;

/** Type of ImageUtils.sDispatcher; nothing in the app reads or sets it. */
public final class EventDispatcher {
}
