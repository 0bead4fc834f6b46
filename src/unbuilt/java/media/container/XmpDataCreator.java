/*
 * Parcelable.Creator that rebuilds XmpData objects from a Parcel.
 */
package media.container;

import android.os.Parcel;
import android.os.Parcelable;

import io.bidmachine.media3.container.XmpData;

public final class XmpDataCreator implements Parcelable.Creator<XmpData> {

  @Override
  public XmpData createFromParcel(Parcel in) {
    // The XmpData constructor receives the parcel and null, and does the reading itself.
    return new XmpData(in, null);
  }

  @Override
  public XmpData[] newArray(int size) {
    // Returns a new array of nulls of the requested size.
    return new XmpData[size];
  }
}
