package callbacks;

/**
 * Told when an ad network adapter has finished its part of a load.
 */
public interface MessageCallback {
    void handleMessage();
}
