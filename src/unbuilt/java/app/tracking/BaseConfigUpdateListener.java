/*
 * Empty abstract base implementing ConfigUpdateListener; subclasses supply every method.
 */
package app.tracking;

import com.google.firebase.remoteconfig.ConfigUpdateListener;

public abstract class BaseConfigUpdateListener implements ConfigUpdateListener
{
}
