/*
 * Redirect helpers: a set containing GET and HEAD, the redirect plugin key, and a check for
 * redirect status codes.
 */
package net.garrobex.plugins;

import java.util.Set;

import app.collections.StringKeys;
import app.keys.PluginKey;
import net.http.HttpMethod;
import net.http.HttpStatusCode;

public abstract class RedirectUtils {

    public static final PluginKey key;
    public static final Set redirectMethods;

    static {
        HttpMethod[] array = new HttpMethod[]{HttpMethod.GET, HttpMethod.HEAD};
        redirectMethods = StringKeys.setOf(array);
        key = com.google.android.play.core.appupdate.c_2.f("io.ktor.client.plugins.HttpRedirect");
    }

    /**
     * Compares only the numeric value against the moved-permanently, found, temporary-redirect,
     * permanent-redirect and see-other codes; any other code gives false, whatever its
     * description.
     */
    public static final boolean isRedirect(HttpStatusCode httpStatusCode) {
        int value = httpStatusCode.value;
        return value == HttpStatusCode.MOVED_PERMANENTLY.value ||
                value == HttpStatusCode.FOUND.value ||
                value == HttpStatusCode.TEMPORARY_REDIRECT.value ||
                value == HttpStatusCode.PERMANENT_REDIRECT.value ||
                value == HttpStatusCode.SEE_OTHER.value;

    }

}
