/*
 * Holds the response-validation plugin key and the ValidateMark attribute key, both assigned once
 * in the static initialiser, in that order.
 */
package net.garrobex.plugins;

import app.keys.PluginKey;
import net.attributes.AttributeKey;

public abstract class ResponseValidationKeys {

    public static final PluginKey key;
    public static final AttributeKey validateMarkKey;

    static {
        validateMarkKey = new AttributeKey("ValidateMark");
        key = com.google.android.play.core.appupdate.c_2.f("io.ktor.client.plugins.DefaultResponseValidation");
    }

}
