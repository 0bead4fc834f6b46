/*
 * Declares the single binder call, launchReviewFlow, which ReviewServiceProxy marshals and sends
 * to the remote service.
 */
package app.inreview;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.play.core.review.c_2;

public interface ReviewService extends IInterface {
    void launchReviewFlow(String packageName, Bundle extras, c_2 callback) throws RemoteException;
}
