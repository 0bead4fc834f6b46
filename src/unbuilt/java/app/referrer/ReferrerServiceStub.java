/*
 * Server-side Binder base for the same interface; it declares only a transaction id constant of 0.
 */
package app.referrer;

import android.os.Binder;
import android.os.IInterface;

public abstract class ReferrerServiceStub extends Binder implements PublisherContentLambda, IInterface {
    public static final int transactionId = 0;
}
