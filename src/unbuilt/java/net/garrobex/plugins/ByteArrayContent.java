/*
 * Outgoing body backed by a byte array, with its length and content type fixed at construction.
 */
package net.garrobex.plugins;

import net.content.OutgoingContent;
import net.http.ContentType;
import net.http.ContentTypes;

public final class ByteArrayContent extends OutgoingContent {

	public final long contentLength;
	public final Object body;
	public final ContentType contentType;

	public ByteArrayContent(ContentType contentType, Object body) {
		this.body = body;

		// A null content type falls back to ContentTypes.ANY.
		if (contentType == null) {
			contentType = ContentTypes.ANY;
		}

		this.contentType = contentType;
		// The body must be a byte[]; any other type throws ClassCastException here, and a null
		// body throws NullPointerException.
		this.contentLength = ((byte[]) body).length;
	}

	@Override
	public final Long getContentLength() {
		return Long.valueOf(contentLength);
	}

	@Override
	public final ContentType getContentType() {
		return contentType;
	}

	@Override
	public final byte[] getBytes() {
		// Returns the stored array itself, so later edits change the bytes but not the recorded
		// length.
		return (byte[]) body;
	}

}
