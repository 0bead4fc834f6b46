/*
 * Parcelable.Creator that rebuilds CreationTime objects from a Parcel.
 */
package media.container;

import android.os.Parcel;
import android.os.Parcelable;

import io.bidmachine.media3.container.CreationTime;

public final class CreationTimeCreator implements Parcelable.Creator<CreationTime> {

  @Override
  public CreationTime createFromParcel(Parcel in) {
    // The CreationTime constructor receives the parcel and null, and does the reading itself.
    return new CreationTime(in, null);
  }

  @Override
  public CreationTime[] newArray(int size) {
    // Returns a new array of nulls of the requested size.
    return new CreationTime[size];
  }
}
