/*
 * Shared single instance of a ValueTypeParser that adds no state of its own.
 */
package app.coroutines;

import providers.ValueTypeParser;

public final class DefaultProvider extends ValueTypeParser {
   public static final DefaultProvider INSTANCE = new DefaultProvider();
}
