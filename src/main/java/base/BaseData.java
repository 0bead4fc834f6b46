package base;

/**
 * Base of the pooled data objects: clear() empties an instance before it goes back to the pool.
 */
public abstract class BaseData {
    public void clear() {
    }
}
