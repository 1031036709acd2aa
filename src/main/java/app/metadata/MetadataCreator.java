/*
 * Parcelable creator that hands unparceling to ExoPlayer's Metadata.CREATOR and allocates Metadata
 * arrays.
 */
package app.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;

public final class MetadataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return Metadata.CREATOR.createFromParcel(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The array's runtime type is Metadata[], so callers can cast the result back.
        return new Metadata[size];
    }
}
