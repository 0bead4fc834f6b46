/*
 * Client-side Binder proxy for the Play Store install-referrer service. getInstallReferrer puts a
 * request bundle into transaction code 1 on the remote binder and reads a bundle, or null, from
 * the reply.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class ReferrerServiceProxy implements PublisherContentLambda, IInterface {
    public final IBinder remote;

    public ReferrerServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }

    public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        // The remote side checks this interface token before handling the call.
        data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // Non-null marker followed by the bundle itself
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(1, data, reply, 0);
            // Rethrows any exception the remote side wrote into the reply.
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
        // A leading 0 in the reply means a null bundle.
        Bundle result = (Bundle) (reply.readInt() == 0 ? null : creator.createFromParcel(reply));
        reply.recycle();
        return result;
    }
}
