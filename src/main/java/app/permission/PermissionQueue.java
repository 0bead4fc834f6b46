package app.permission;

import java.util.ArrayList;
import java.util.List;

/**
 * Permission requests waiting for an answer, oldest first, and the launcher that asks for them.
 */
public final class PermissionQueue {
    public Object launcher;
    public final List<PermissionRequest> pending = new ArrayList<>();
}
