package ui.render;

import java.util.ArrayList;

/**
 * Closes every held item in list order, then empties the list and sets closed.
 */
public final class CloseableList implements ResourceCloseable {
    public final ArrayList<ResourceCloseable> items = new ArrayList<>();
    public boolean closed;

    public final void close() {
        try {
            ArrayList<ResourceCloseable> list = this.items;

            // If one item throws, later items are still closed, the list is still emptied and
            // closed is still set; the first exception is then rethrown.
            Throwable first = null;
            for (ResourceCloseable item : list) {
                try {
                    item.close();
                } catch (Throwable t) {
                    if (first == null) {
                        first = t;
                    } else if (first != t) {
                        first.addSuppressed(t);
                    }
                }
            }

            list.clear();
            this.closed = true;
            if (first != null) {
                throw first;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions from the items' close() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
