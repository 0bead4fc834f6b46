/*
 * Parcelable.Creator that rebuilds MdtaMetadataEntry objects from a Parcel.
 */
package media.container;

import android.os.Parcel;
import android.os.Parcelable;

import io.bidmachine.media3.container.MdtaMetadataEntry;

public final class MdtaMetadataEntryCreator implements Parcelable.Creator<MdtaMetadataEntry> {

  @Override
  public MdtaMetadataEntry createFromParcel(Parcel in) {
    // The MdtaMetadataEntry constructor receives the parcel and null, and does the reading itself.
    return new MdtaMetadataEntry(in, null);
  }

  @Override
  public MdtaMetadataEntry[] newArray(int size) {
    // Returns a new array of nulls of the requested size.
    return new MdtaMetadataEntry[size];
  }
}
