package app.callback;

/**
 * Told by the main message handler about every message it has no case for.
 */
public interface ActivityCallback {
    void notifyMessage();
}
