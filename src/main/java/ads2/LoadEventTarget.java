package ads2;

/** A listener of ad-load events; it takes no part in ad-event dispatch. */
public interface LoadEventTarget {}
