/*
 * Base class whose one method logs a library's version by reading static fields through
 * reflection.
 */
package com.ixrilin.adapter;

import android.util.Log;

import app.log.AdLog;

/**
 * Logs the SDK version code and version name
 */
public abstract class VersionLogger {
    public VersionLogger() {
    }

    /**
     * Does nothing unless AdLog.enabled is set. class_name must name a class with a public static
     * String VERSION_NAME and a public static int VERSION_CODE; a missing class or field, or a
     * wrong type, is caught and logged as a warning instead of being thrown.
     */
    public void logVersionName(String conf_tag, String class_name) {
        if (AdLog.enabled) {
            try {
                Class verion_class = Class.forName(class_name);
                Log.i(conf_tag, conf_tag  +" version:" + (String) verion_class.getField("VERSION_NAME").get(null)  + " code:" + verion_class.getField("VERSION_CODE").getInt(null));
            } catch (Exception e) {
                AdLog.logWarning(conf_tag, "get versionName error " + e.getMessage());
            }
        }
    }
}
