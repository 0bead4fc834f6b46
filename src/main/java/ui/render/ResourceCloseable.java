/*
 * Closeable type whose INSTANCE constant supplies a shared do-nothing implementation.
 */
package ui.render;

import java.io.Closeable;

public interface ResourceCloseable extends AutoCloseable, Closeable {
    NoOpCloseable INSTANCE = new NoOpCloseable();
}
