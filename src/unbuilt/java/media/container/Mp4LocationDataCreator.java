/*
 * Parcelable.Creator that rebuilds Mp4LocationData objects from a Parcel.
 */
package media.container;

import android.os.Parcel;
import android.os.Parcelable;

import io.bidmachine.media3.container.Mp4LocationData;

public final class Mp4LocationDataCreator implements Parcelable.Creator<Mp4LocationData> {

  @Override
  public Mp4LocationData createFromParcel(Parcel in) {
    // The Mp4LocationData constructor receives the parcel and null, and does the reading itself.
    return new Mp4LocationData(in, null);
  }

  @Override
  public Mp4LocationData[] newArray(int size) {
    // Returns a new array of nulls of the requested size.
    return new Mp4LocationData[size];
  }
}
