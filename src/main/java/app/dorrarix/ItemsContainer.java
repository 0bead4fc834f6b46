/*
 * Contract for an object whose untyped list of items can be read and replaced.
 */
package app.dorrarix;

import java.util.List;

public interface ItemsContainer {
    List getItems();

    void setItems(List items);
}
