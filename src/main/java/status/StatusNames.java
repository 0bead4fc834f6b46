package status;

/**
 * Maps an ad event number to the status the game reads: events 1 to 22 keep their number and 23
 * becomes 100.
 */
public final class StatusNames {
    public static int get(int eventType) {
        if (eventType >= 1 && eventType <= 22) return eventType;
        if (eventType == 23) return 100;
        throw new IllegalArgumentException("unknown ad event " + eventType);
    }
}
