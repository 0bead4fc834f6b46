package update;

/**
 * The app update check in progress: updateType is Play's AppUpdateType:
 * 0 a flexible update, 1 an immediate one.
 */
public final class AppUpdateHelper {
    public int updateType;

    public AppUpdateHelper(int updateType) {
        this.updateType = updateType;
    }
}
