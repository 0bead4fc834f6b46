/*
 * Binder interface with one call, requestReview, which sends a name and a Bundle together with a
 * callback and may throw RemoteException.
 */
package inappreview;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface ReviewService extends IInterface {
    public abstract void requestReview(String name, Bundle bundle, com.google.android.play.core.review.d_2 callback) throws RemoteException;
}
