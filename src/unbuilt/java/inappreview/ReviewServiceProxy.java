/*
 * Client-side proxy that sends requestReview over an IBinder as a one-way transaction and returns
 * that binder from asBinder.
 */
package inappreview;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class ReviewServiceProxy implements ReviewService, IInterface {
    public final IBinder binder;

    public ReviewServiceProxy(IBinder binder) {
        this.binder = binder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void requestReview(String name, Bundle bundle, com.google.android.play.core.review.d_2 callback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        parcel.writeString(name);
        // Non-null marker followed by the bundle contents
        parcel.writeInt(1);
        // bundle must be non-null, because writeToParcel is called on it directly.
        bundle.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(callback);
        try {
            // Flag 1 is IBinder.FLAG_ONEWAY and the reply parcel is null, so the call returns
            // without waiting; any answer can only come back through the callback binder.
            this.binder.transact(2, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }
}
