/*
 * Read-only request built from a RequestBuilder. The constructor captures the method, a built URL,
 * the attributes and the headers once, and the getters return those values.
 */
package net.garrobex.plugins;

import app.coroutines.CoroutineContext;
import net.attributes.AttributeContainer;
import net.attributes.ReadOnlyAttributes;
import net.call.CallState;
import net.http.HttpHeaders;
import net.http.HttpHeadersImpl;
import net.http.HttpMethod;
import net.http.Url;
import net.request.HttpRequest;
import net.request.RequestBuilder;

public final class DefaultHttpRequest implements HttpRequest {

	public final HttpMethod method;
	public final Url url;
	public final AttributeContainer attributes;
	public final HttpHeadersImpl headers;

	public DefaultHttpRequest(RequestBuilder builder) {
		this.method = builder.method;
		this.url = builder.urlBuilder.build();
		// Keeps the builder's own attribute container, shared with the builder rather than copied.
		this.attributes = builder.attributes;
		this.headers = new HttpHeadersImpl(builder.headers.values);
	}

	@Override
	public final HttpHeaders getHeaders() {
		return headers;
	}

	/**
	 * Always throws IllegalStateException, whatever state the request is in.
	 */
	public final CallState requireCall() {
		throw new IllegalStateException("Call is not initialized".toString());
	}

	@Override
	public final CoroutineContext getCoroutineContext() {
		// requireCall always throws, so this getter never returns a context.
		requireCall();
		throw null;
	}

	@Override
	public final HttpMethod getMethod() {
		return method;
	}

	@Override
	public final Url getUrl() {
		return url;
	}

	@Override
	public final ReadOnlyAttributes getAttributes() {
		return attributes;
	}

}
