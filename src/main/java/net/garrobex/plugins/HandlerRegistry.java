/*
 * Holds two handler lists, one for requests and one for responses, plus an enabled flag.
 */
package net.garrobex.plugins;

import java.util.ArrayList;

public final class HandlerRegistry {

    public final ArrayList requestHandlers;
    public final ArrayList responseHandlers;
    public boolean enabled;

    public HandlerRegistry() {
        this.requestHandlers = new ArrayList();
        this.responseHandlers = new ArrayList();
        // A new registry starts enabled, with both lists empty.
        this.enabled = true;
    }

}
