/*
 * Cancelable that passes each cancel() call straight to the LoadTask given at construction.
 */
package ui.render;

import loader.LoadTask;

public final class CancelDelegate implements Cancelable {
    public final LoadTask delegate;

    public CancelDelegate(LoadTask delegate) {
        this.delegate = delegate;
    }

    public final void cancel() {
        this.delegate.cancel();
    }
}
