/*
 * Binder callback stub for review replies. onTransact accepts only code 2 and reads an int marker,
 * where 0 means no bundle and any other value means a Bundle follows. It rejects the parcel if
 * bytes are left unread, then passes the bundle to the subclass's zzb; a subclass that is not d_2
 * makes the cast throw.
 */
package inappreview;

import android.os.BadParcelableException;
import android.os.Bundle;
import android.os.Parcel;

import binder.ParcelableStub;

public abstract class ReviewReplyStub extends ParcelableStub {
    public ReviewReplyStub(int code) {
        super(code);
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel) {
        if (code != 2) {
            return false;
        }
        Bundle bundle = parcel.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(parcel);
        int dataAvail = parcel.dataAvail();
        if (dataAvail > 0) {
            throw new BadParcelableException(util.StringUtil.concat("Parcel data not fully consumed, unread size: ", dataAvail));
        }
        ((com.google.android.play.core.review.d_2) this).zzb(bundle);
        return true;
    }
}
