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

            // If one item throws, later items stay open, the list keeps its entries and closed
            // stays false.
            for (ResourceCloseable item : list) {
                item.close();
            }

            list.clear();
            this.closed = true;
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
