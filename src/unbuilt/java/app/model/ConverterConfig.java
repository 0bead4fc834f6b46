/*
 * Holds mutable settings for a value conversion and can create the configured converter and reader
 * classes by reflection. reset clears every field so one instance can be refilled and reused.
 */
package app.model;

import app.codec.ValueConverter;
import app.codec.ValueReader;

import java.lang.reflect.Constructor;
import java.util.Locale;

// 转换器配置对象
public final class ConverterConfig {
	public int sizeLimit;
	public String key;
	public boolean enabled;
	public String pattern;
	public long timestamp;
	public Locale locale;
	public String[] tags;
	public String source;
	public String label;
	public boolean isStrict;
	public Class inputType;
	public Class readerClass;
	public Class converterClass;
	public String value;

	public ValueConverter newConverter() {
		// Returns null when the class is unset or does not implement ValueConverter, so callers
		// must handle a missing converter.
		if (this.converterClass != null && ValueConverter.class.isAssignableFrom(this.converterClass)) {
			try {
				// Uses the declared no-argument constructor, made accessible so non-public ones
				// work; a missing or throwing constructor also yields null.
				Constructor constructor = this.converterClass.getDeclaredConstructor();
				constructor.setAccessible(true);
				return (ValueConverter) constructor.newInstance();
			} catch (Exception e) {
				return null;
			}
		}

		return null;
	}

	public ValueReader newReader() {
		// Same rules as newConverter, applied to ValueReader classes.
		if (this.readerClass != null && ValueReader.class.isAssignableFrom(this.readerClass)) {
			try {
				Constructor constructor = this.readerClass.getDeclaredConstructor();
				constructor.setAccessible(true);
				return (ValueReader) constructor.newInstance();
			} catch (Exception e) {
				return null;
			}
		}

		return null;
	}

	public void reset() {
		this.key = null;
		this.value = null;
		this.label = null;
		this.sizeLimit = 0;
		this.timestamp = 0L;
		this.enabled = false;
		this.tags = null;
		this.inputType = null;
		this.readerClass = null;
		this.isStrict = false;
		this.pattern = null;
		this.locale = null;
		this.source = null;
		this.converterClass = null;
	}
}
