/*
 * Owns an attribute map, a new RequestPipeline and a client scope container, all created in the
 * constructor.
 */
package net.garrobex.plugins;

import app.futures.AttributeFactory;
import net.attributes.AttributeContainer;
import net.http.AttributeMap;
import net.http.HasAttributes;
import net.http.RequestPipeline;

public final class RequestPipelineHolder implements HasAttributes {

    public final AttributeMap attributes;
    public final AttributeContainer clientScope;
    public final RequestPipeline pipeline;

    public RequestPipelineHolder() {
        this.attributes = new AttributeMap();
        this.pipeline = new RequestPipeline();
        this.clientScope = AttributeFactory.create();
    }

    /**
     * Returns the AttributeMap field, not clientScope; the two are separate containers.
     */
    @Override
    public final AttributeMap getAttributes() {
        return this.attributes;
    }

}
