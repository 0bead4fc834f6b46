/*
 * Holds reflective metadata about a member as plain public fields: accessor and fallback methods,
 * constructors, parameter and exception types, names, timestamps, locale and tags. It has no
 * behavior of its own; callers fill and read the fields directly.
 */
package app.model;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Locale;

public final class MethodDescriptor {
	public Method accessor;

	public Class returnType;

	public String packageName;

	public String simpleName;

	public String[] parameterNames;

	public Class[] parameterTypes;

	public Class[] exceptionTypes;

	public String[] requiredPermissions;

	public Constructor primaryConstructor;

	public Constructor fallbackConstructor;

	public Method fallbackMethod;

	public long minTimestamp;

	public long maxTimestamp;

	public Class baseType;

	public Class interfaceType;

	public String[] aliases;

	public String[] excludedNames;

	public String[] tags;

	public String description;

	public String ownerName;

	/**
	 * Starts true, while the other boolean flag defaults to false.
	 */
	public boolean isEnabled = true;

	public boolean isNullable;

	public Locale locale;

	public Class declaringClass;

	public String memberName;

	public String defaultValue;

	public Class elementType;
}
