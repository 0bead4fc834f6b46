/*
 * Declares a single no-argument release() method for implementers to define.
 */
package viewutil;

public interface Releasable {
    public void release();
}
