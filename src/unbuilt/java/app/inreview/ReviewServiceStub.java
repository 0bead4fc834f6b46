/*
 * Abstract base for a local ReviewService implementation, built on BinderStub with argument 0.
 */
package app.inreview;

import app.ipc.BinderStub;

public abstract class ReviewServiceStub extends BinderStub implements ReviewService {
    public static final int DEFAULT_CODE;

    static {
        DEFAULT_CODE = 0;
    }

    protected ReviewServiceStub() {
        super(0);
    }
}
