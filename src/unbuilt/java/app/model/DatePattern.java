/*
 * Wraps a date pattern string and classifies it once, at construction, into flags for special
 * keywords and well-known layouts. For ordinary patterns it also builds a DateFormatter lazily.
 * The flags are final and computed from the normalized pattern; only cachedFormat changes
 * afterwards, filled by either getter.
 */
package app.model;

import app.support.DateFormatter;

import java.util.Locale;

public abstract class DatePattern {
	public final String pattern;
	public final boolean isFullDateTime;
	public final boolean isDateTimeNoSeconds;
	public final boolean isMillis;
	public final boolean isUnixTime;
	public final boolean isIso8601;
	public final boolean isCompactWithZone;
	public final boolean hasDayField;
	public final boolean hasTimeFields;
	public final Locale locale;
	public DateFormatter cachedFormat;

	public DatePattern(String pattern, Locale locale) {
		if (pattern != null) {
			// Collapses each double marker into a single one first, so the flag checks and the
			// formatter all see the normalized form; e.g. "hh:mm aa" becomes "hh:mm a".
			pattern = pattern.replaceAll("aa", "a");
		}

		this.pattern = pattern;
		this.locale = locale;
		this.isFullDateTime = "yyyy-MM-dd HH:mm:ss".equals(pattern);
		this.isDateTimeNoSeconds = "yyyy-MM-dd HH:mm".equals(pattern);
		boolean isIso8601 = false, isUnixTime = false, isMillis = false, hasDayField = false, hasTimeFields = false;
		// A null pattern leaves every flag false and makes both formatter getters return null.
		if (pattern != null) {
			// The three keywords are never scanned for day or hour letters, so hasDayField and
			// hasTimeFields stay false for them.
			switch (pattern) {
				case "unixtime":
					isUnixTime = true;
					break;
				case "millis":
					isMillis = true;
					break;
				case "iso8601":
					isIso8601 = true;
					break;
				default:
					// 'd' marks a day field; 'H', 'h', 'K', 'k' mark hour fields
					hasDayField = pattern.indexOf(100) != -1;
					// Example: "yyyy-MM-dd" sets only hasDayField, while "HH:mm" sets only
					// hasTimeFields.
					hasTimeFields = pattern.indexOf(72) != -1 || pattern.indexOf(104) != -1 || pattern.indexOf(75) != -1 || pattern.indexOf(107) != -1;
			}
		}

		this.isUnixTime = isUnixTime;
		this.isMillis = isMillis;
		this.isIso8601 = isIso8601;
		this.hasDayField = hasDayField;
		this.hasTimeFields = hasTimeFields;
		this.isCompactWithZone = "yyyyMMddHHmmssSSSZ".equals(pattern);
	}

	public final DateFormatter getFormat() {
		// Builds the formatter on first use and caches it; later calls return whatever is cached,
		// including one built by getOrCreateFormat. Keyword patterns never get a formatter and
		// yield null.
		if (this.cachedFormat == null && this.pattern != null && !this.isMillis && !this.isIso8601 && !this.isUnixTime) {
			if (this.locale == null) {
				this.cachedFormat = DateFormatter.forPattern(this.pattern);
			} else {
				this.cachedFormat = new DateFormatter(this.pattern, this.locale);
			}
		}

		return this.cachedFormat;
	}

	public final DateFormatter getOrCreateFormat() {
		if (this.pattern != null && !this.isMillis && !this.isIso8601 && !this.isUnixTime) {
			// The cached formatter is reused only when no locale is set; with a locale every call
			// builds a new one and replaces the cache.
			if (this.cachedFormat != null && (this.locale == null || this.locale != null && this.locale.equals(null))) {
				return this.cachedFormat;
			} else {
				if (this.locale == null) {
					this.cachedFormat = DateFormatter.forPattern(this.pattern);
				} else {
					this.cachedFormat = new DateFormatter(this.pattern, this.locale);
				}

				return this.cachedFormat;
			}
		} else {
			return null;
		}
	}
}
