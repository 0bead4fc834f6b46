/*
 * Holds the plain-text plugin key, set once from its plugin name when the class loads.
 */
package net.garrobex.plugins;

import app.keys.PluginKey;

public abstract class HttpPlainTextKeys {

	public static final PluginKey key = com.google.android.play.core.appupdate.c_2.f("io.ktor.client.plugins.HttpPlainText");

}
