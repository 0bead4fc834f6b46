/*
 * Debug logging helpers for ad code, almost all gated by the static enabled flag, which nothing
 * here sets. The debug and warning overloads pad missing parts with empty strings and funnel into
 * one concatenating method per level, so every message is built the same way. The format helpers
 * return an empty string while logging is off, so callers can build messages without converting
 * values that would be dropped. isLogTagEnabled works separately: it asks the system getprop tool
 * for a property and caches the verdict per property name. Errors, and exceptions that carry a
 * message, are logged regardless of the flag.
 */
package app.log;

import android.util.Log;

import com.google.android.play.core.appupdate.ServiceRegistry;
import com.ixrilin.ad.IxriLinStarAdManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONObject;

import xa.AnalyticsEventType;
import app.util.AppSettings;
import app.util.StringUtils;

public abstract class AdLog
{
	public static final String adTag;

	public static final String showTag;

	/**
	 * Maps a property name to 1 when its value enabled logging and 2 when it did not; a missing
	 * key means the property has not been checked yet.
	 */
	public static final HashMap propertyCache;

	public static boolean enabled;

	/**
	 * Runs once at class load, so the two tags keep the remote config values read at that moment
	 * for the life of the process.
	 */
	static
	{
		adTag = ServiceRegistry.getRemoteConfig().getStringOrEmpty("LogcatAd");
		ServiceRegistry.getRemoteConfig().getStringOrEmpty("LogcatData");
		ServiceRegistry.getRemoteConfig().getStringOrEmpty("LogcatCMP");
		showTag = ServiceRegistry.getRemoteConfig().getStringOrEmpty("LogcatShow");
		propertyCache = new HashMap();
	}

	// Reads the system property through getprop and caches whether it enables logging.
	public static boolean isLogTagEnabled(final String property)
	{
		// A null or empty name returns false without being cached.
		if (StringUtils.isNullOrEmpty(property))
		{
			return false;
		}
		else if (propertyCache.containsKey(property))
		{
			// A cached verdict avoids starting getprop again; only 1 counts as enabled.
			final Integer n = (Integer) propertyCache.get(property);
			return n != null && n == 1;
		}
		Process process = null;
		BufferedReader bufferedReader = null;
		String string = "";
		try
		{
			// Runs getprop with stderr merged into stdout, so any error text is read as the value;
			// only the first output line is kept.
			process = new ProcessBuilder(new String[0])
				.command("/system/bin/getprop", property)
				.redirectErrorStream(true).start();
			bufferedReader =
				new BufferedReader(new InputStreamReader(
					process.getInputStream()));
			final String line = bufferedReader.readLine();
			if (line != null)
			{
				string = line;
			}
		}
		catch (Exception ex)
		{
			// On failure the value keeps its initial content and still goes through the checks
			// below, so the verdict is cached either way.
			logError("Failed to read System Property " + property + "error:"
				+ ex.getMessage());
		}
		finally
		{
			// Cleanup runs on success and failure alike; close errors are ignored and the process
			// is destroyed even if it is still running.
			if (bufferedReader != null)
			{
				try
				{
					bufferedReader.close();
				}
				catch (IOException ex2)
				{
				}
			}
			if (process != null)
			{
				process.destroy();
			}
		}
		// Logging is enabled when the value is exactly VERBOSE or exactly the app's package name;
		// for example, getprop printing VERBOSE caches 1 and returns true, while any other text
		// caches 2 and returns false.
		if (!string.equals("VERBOSE"))
		{
			// App info is initialised on demand before packageName is compared.
			if (AppSettings.appInfo == null)
			{
				AppSettings.initAppInfo();
			}
			if (!string.equals(AppSettings.packageName))
			{
				propertyCache.put(property, 2);
				return false;
			}
		}
		propertyCache.put(property, 1);
		return true;
	}

	/**
	 * The ad manager's type-name lookup runs only when logging is on.
	 */
	public static String getAdTypeName(final int n)
	{
		if (!AdLog.enabled)
		{
			return "";
		}
		return IxriLinStarAdManager.GetAdTypeName(n);
	}

	public static void logDebug(final String s)
	{
		if (AdLog.enabled)
		{
			Log.d("live_common", s);
		}
	}

	public static void logDebugWithTag(final String s, final String s2)
	{
		if (AdLog.enabled)
		{
			Log.d(s, s2);
		}
	}

	/**
	 * The 3-, 4- and 5-part overloads forward to the 11-part one, whose first argument becomes the
	 * tag of the 13-part one; for example, logDebugFields4("T", "a", "b", "c") logs "abc" under
	 * tag T.
	 */
	public static void logDebugFields3(final String s, final String s2, final String s3)
	{
		logDebugFields11(s, s2, s3, "", "", "", "", "", "", "", "");
	}

	public static void logDebugFields4(final String s, final String s2,
		final String s3, final String s4)
	{
		logDebugFields11(s, s2, s3, s4, "", "", "", "", "", "", "");
	}

	public static void logDebugFields5(final String s, final String s2,
		final String s3, final String s4, final String s5)
	{
		logDebugFields11(s, s2, s3, s4, s5, "", "", "", "", "", "");
	}

	public static void logDebugFields11(final String s, final String s2,
		final String s3, final String s4, final String s5, final String s6,
		final String s7, final String s8, final String s9, final String s10,
		final String s11)
	{
		logDebugFields13(s, s2, s3, s4, s5, s6, s7, s8, s9, s10, s11, "", "");
	}

	public static void logDebugFields13(final String tag, final String s,
		final String s2, final String s3, final String s4, final String s5,
		final String s6, final String s7, final String s8, final String s9,
		final String s10, final String s11, final String s12)
	{
		// A null part is appended by StringBuilder as the text null rather than skipped.
		if (AdLog.enabled)
		{
			// A fresh buffer is used for each message, so text from an earlier message never
			// carries over.
			final StringBuilder buffer = new StringBuilder();
			buffer.append(s);
			buffer.append(s2);
			buffer.append(s3);
			buffer.append(s4).append(s5).append(s6).append(s7);
			buffer.append(s8).append(s9).append(s10).append(s11);
			buffer.append(s12);
			Log.d(tag, buffer.toString());
		}
	}

	/**
	 * An exception whose message is null is neither logged nor reported; otherwise its stack trace
	 * goes to the error log and it is pushed as two analytics events.
	 */
	public static void logException(final Exception ex, final String s)
	{
		if (ex.getMessage() != null)
		{
			Log.e(s, Log.getStackTraceString(ex));
			ServiceRegistry.getCallbackHub().pushEvent(
				AnalyticsEventType.IxriLinStarFBCrashlytics,
				"LogException", ex);
			ServiceRegistry.getCallbackHub().pushEvent(
				AnalyticsEventType.BuglyEvent,
				"LogException", ex);
		}
	}

	public static void logError(final String s)
	{
		Log.e("live_common", s);
	}

	/**
	 * Like the other format helpers, this returns the value as text only when logging is on and an
	 * empty string otherwise.
	 */
	public static String describeCode(final int n)
	{
		if (AdLog.enabled)
		{
			return n + "";
		}
		return "";
	}

	public static String formatLong(final long n)
	{
		if (AdLog.enabled)
		{
			return String.valueOf(n);
		}
		return "";
	}

	/**
	 * The object is serialised with fastjson2 only when logging is on.
	 */
	public static String formatObject(final Object o)
	{
		if (AdLog.enabled)
		{
			return com.alibaba.fastjson2.JSON.toJSONString(o);
		}
		return "";
	}

	public static String formatJson(final JSONObject jsonObject)
	{
		if (AdLog.enabled)
		{
			return jsonObject.toString();
		}
		return "";
	}

	public static String formatBoolean(final boolean b)
	{
		if (AdLog.enabled)
		{
			return Boolean.toString(b);
		}
		return "";
	}

	public static void logWarning(final String s, final String s2)
	{
		if (AdLog.enabled)
		{
			Log.w(s, s2);
		}
	}

	/**
	 * The warning overloads mirror the debug ones, padding to 11 parts, where the first is the tag
	 * and the other ten are joined in order.
	 */
	public static void logWarningFields3(final String s, final String s2,
		final String s3)
	{
		logWarningFields11(s, s2, s3, "", "", "", "", "", "", "", "");
	}

	public static void logWarningFields4(final String s, final String s2,
		final String s3, final String s4)
	{
		logWarningFields11(s, s2, s3, s4, "", "", "", "", "", "", "");
	}

	public static void logWarningFields5(final String s, final String s2,
		final String s3, final String s4, final String s5)
	{
		logWarningFields11(s, s2, s3, s4, s5, "", "", "", "", "", "");
	}

	public static void logWarningFields6(final String s, final String s2,
		final String s3, final String s4, final String s5, final String s6)
	{
		logWarningFields11(s, s2, s3, s4, s5, s6, "", "", "", "", "");
	}

	public static void logWarningFields11(final String tag, final String s,
		final String s2, final String s3, final String s4, final String s5,
		final String s6, final String s7, final String s8, final String s9,
		final String s10)
	{
		if (AdLog.enabled)
		{
			final StringBuilder buffer = new StringBuilder();
			buffer.append(s);
			buffer.append(s2);
			buffer.append(s3);
			buffer.append(s4).append(s5).append(s6).append(s7);
			buffer.append(s8).append(s9).append(s10);
			Log.w(tag, buffer.toString());
		}
	}
}
