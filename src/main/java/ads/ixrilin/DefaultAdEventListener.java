/*
 * Abstract AdEventListener with two constructors; the int mode argument is ignored.
 */
package ads.ixrilin;

import app.analytics.AdEventListener;

public abstract class DefaultAdEventListener extends AdEventListener
{
    public DefaultAdEventListener() {
    }

    public DefaultAdEventListener(int mode) {
    }
}
