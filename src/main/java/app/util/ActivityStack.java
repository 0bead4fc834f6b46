/*
 * Exposes one global, raw-typed Stack shared through a static field.
 */
package app.util;

import java.util.Stack;

public abstract class ActivityStack {
    public static final Stack stack = new Stack();
}
