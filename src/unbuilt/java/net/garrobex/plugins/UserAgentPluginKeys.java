/*
 * Holds the user-agent plugin key, set once from its plugin name when the class loads.
 */
package net.garrobex.plugins;

import app.keys.PluginKey;

public abstract class UserAgentPluginKeys {

	public static final PluginKey key;

	static {
		key = com.google.android.play.core.appupdate.c_2.f("io.ktor.client.plugins.UserAgent");
	}

}
