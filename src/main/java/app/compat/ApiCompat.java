package app.compat;

/**
 * The hook LiveApplication runs on API 28 and above once the base context is attached. Nothing
 * in this program needs work at that point, so it has nothing to do.
 */
public final class ApiCompat {
    public static void onAttachBaseContext() {
    }
}
