package update;

/**
 * The app update check in progress: updateType 0 is an immediate update, 1 a flexible one.
 */
public final class AppUpdateHelper {
    public int updateType;

    public AppUpdateHelper(int updateType) {
        this.updateType = updateType;
    }
}
