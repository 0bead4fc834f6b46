/*
 * Holds the call-validator plugin key and a separate ExpectSuccessAttributeKey attribute key, both
 * created once when the class loads.
 */
package net.garrobex.plugins;

import app.keys.PluginKey;
import net.attributes.AttributeKey;

public abstract class HttpCallValidatorKeys {

    public static final PluginKey key = com.google.android.play.core.appupdate.c_2.f("io.ktor.client.plugins.HttpCallValidator");
    public static final AttributeKey expectSuccessKey = new AttributeKey("ExpectSuccessAttributeKey");

}
