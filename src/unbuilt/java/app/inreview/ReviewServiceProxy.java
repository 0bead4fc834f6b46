/*
 * Client side of a binder interface: wraps a remote IBinder and turns launchReviewFlow into a
 * Parcel sent as transaction code 2. The interface token goes first, then the package name, the
 * bundle and the callback binder, in the order the receiving side reads them.
 */
package app.inreview;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.play.core.review.c_2;

public final class ReviewServiceProxy implements ReviewService, IInterface {
    public final IBinder remote;

    public ReviewServiceProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void launchReviewFlow(String packageName, Bundle extras, c_2 callback) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken("com.google.android.play.core.inappreview.protocol.IInAppReviewService");
        parcel.writeString(packageName);
        // Non-null marker followed by the bundle itself
        parcel.writeInt(1);
        extras.writeToParcel(parcel, 0);
        parcel.writeStrongBinder(callback);
        try {
            // FLAG_ONEWAY with a null reply parcel means the call returns without waiting for the
            // remote side, so any result can only come back through the callback binder. The
            // finally recycles the request parcel even when transact throws.
            remote.transact(2, parcel, null, IBinder.FLAG_ONEWAY);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }
}
