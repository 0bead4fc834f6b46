/*
 * ResourceCloseable whose close() does nothing; shared through ResourceCloseable.INSTANCE.
 */
package ui.render;

public final class NoOpCloseable implements ResourceCloseable {
    public final void close() {
    }
}
