package app.tagmanager;

/** What a service host hands to those that act for it. */
public interface ServiceCallbacks {
}
