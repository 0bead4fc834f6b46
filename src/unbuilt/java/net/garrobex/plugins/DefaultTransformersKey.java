/*
 * Holds the default-transformers plugin key, set once from its plugin name when the class loads.
 */
package net.garrobex.plugins;

import app.keys.PluginKey;

public abstract class DefaultTransformersKey {

	public static final PluginKey key = com.google.android.play.core.appupdate.c_2.f("io.ktor.client.plugins.defaultTransformers");

}
