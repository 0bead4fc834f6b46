/*
 * Parcelable creator that rebuilds a MotionPhotoMetadata from a Parcel through its parcel
 * constructor and allocates typed arrays of the requested size.
 */
package app.media;

import android.os.Parcel;
import android.os.Parcelable;

import io.bidmachine.media3.extractor.metadata.mp4.MotionPhotoMetadata;

public final class MotionPhotoMetadataCreator implements Parcelable.Creator {
   @Override
   public MotionPhotoMetadata createFromParcel(Parcel parcel) {
      return new MotionPhotoMetadata(parcel, null);
   }

   @Override
   public MotionPhotoMetadata[] newArray(int size) {
      return new MotionPhotoMetadata[size];
   }
}
