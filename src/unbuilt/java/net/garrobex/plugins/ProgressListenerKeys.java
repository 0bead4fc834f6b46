/*
 * Two attribute keys with distinct names, one for an upload progress listener and one for a
 * download progress listener.
 */
package net.garrobex.plugins;

import net.attributes.AttributeKey;

public abstract class ProgressListenerKeys {

    public static final AttributeKey uploadKey = new AttributeKey("UploadProgressListenerAttributeKey");
    public static final AttributeKey downloadKey = new AttributeKey("DownloadProgressListenerAttributeKey");

}
