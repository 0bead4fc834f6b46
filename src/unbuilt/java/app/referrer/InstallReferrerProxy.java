/*
 * Client-side binder proxy for the install-referrer service: getInstallReferrer writes the request
 * bundle into a parcel, sends one synchronous transaction on the remote binder and reads the reply
 * bundle back.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.binder.ParcelCodec;

public final class InstallReferrerProxy implements InstallReferrerService, IInterface {
	public final IBinder remote;

	public InstallReferrerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return this.remote;
	}

	public Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
		Parcel data = Parcel.obtain();
		data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
		int marker = ParcelCodec.marker;
		// non-null marker followed by the bundle
		data.writeInt(1);
		bundle.writeToParcel(data, 0);
		Parcel reply = Parcel.obtain();
		try {
			this.remote.transact(1, data, reply, 0);
			// Rethrows an exception reported by the remote side before any reply data is read.
			reply.readException();
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			data.recycle();
		}
		Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
		// A leading zero int means the service returned no bundle, giving null; otherwise the
		// bundle follows, mirroring how the request was written.
		Bundle result = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
		reply.recycle();
		return result;
	}
}
