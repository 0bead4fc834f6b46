/*
 * A final, raw-typed HashMap subclass that adds no members.
 */
package app.util;

import java.util.HashMap;

public final class ConfigMap extends HashMap {
}
