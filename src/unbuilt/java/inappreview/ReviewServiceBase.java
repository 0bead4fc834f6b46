/*
 * Abstract ReviewService stub built on ParcelableStub, with 0 passed to its constructor.
 */
package inappreview;

import binder.ParcelableStub;

public abstract class ReviewServiceBase extends ParcelableStub implements ReviewService {
    public static final int version = 0;

    protected ReviewServiceBase() {
        super(0);
    }
}
