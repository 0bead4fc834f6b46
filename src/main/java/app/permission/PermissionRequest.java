package app.permission;

import app.callback.AdLoadListener;

/**
 * One queued permission request; its listener gets the permission map.
 */
public final class PermissionRequest {
    public AdLoadListener listener;
}
