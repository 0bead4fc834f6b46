/*
 * Plugin contract: a key, a prepare step given an HttpRequestBuilder, and a process step given an
 * object and a pipeline context.
 */
package net.garrobex.plugins;

import app.callbacks.HttpRequestBuilder;
import net.attributes.AttributeKey;
import net.pipeline.PipelineContext;

public interface HttpPlugin {

    AttributeKey getKey();

    Object prepare(HttpRequestBuilder httpRequestBuilder);

    void process(Object obj, PipelineContext pipelineContext);

}
