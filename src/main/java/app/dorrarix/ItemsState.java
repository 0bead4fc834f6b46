/*
 * Mutable ItemsContainer; setItems stores the given list reference in the public field without
 * copying.
 */
package app.dorrarix;

import java.util.List;

public final class ItemsState implements ItemsContainer {
    public List items;

    @Override
    public List getItems() {
        return this.items;
    }

    @Override
    public void setItems(List items) {
        this.items = items;
    }
}
