/*
 * Parcelable creator that rebuilds an SmtaMetadataEntry from a Parcel through its parcel
 * constructor and allocates typed arrays of the requested size.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import io.bidmachine.media3.extractor.metadata.mp4.SmtaMetadataEntry;

public final class SmtaMetadataEntryCreator implements Parcelable.Creator {
   @Override
   public SmtaMetadataEntry createFromParcel(Parcel parcel) {
      return new SmtaMetadataEntry(parcel, null);
   }

   @Override
   public SmtaMetadataEntry[] newArray(int size) {
      return new SmtaMetadataEntry[size];
   }
}
