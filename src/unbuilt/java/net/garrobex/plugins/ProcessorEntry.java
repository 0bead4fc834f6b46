/*
 * Immutable pair of an attempt number and a request builder.
 */
package net.garrobex.plugins;

import net.request.RequestBuilder;

public final class ProcessorEntry {

    public final int attempt;
    public final RequestBuilder context;

    public ProcessorEntry(int attempt, RequestBuilder context) {
        this.context = context;
        this.attempt = attempt;
    }

}
