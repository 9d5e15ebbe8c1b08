/*
 * Parcelable holding a single width value. writeToParcel writes it as a ParcelWriter object with
 * the width under field id 2, and CREATOR reads it back.
 */
package ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcels.ParcelWriter;
import parcels.ParcelableBase;

public final class AdSizeParcelable extends ParcelableBase {
    public static final Parcelable.Creator<AdSizeParcelable> CREATOR = new AdSizeParcelableCreator();

    public final int width;

    public AdSizeParcelable(int width) {
        this.width = width;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int width2 = this.width;
        // The value returned by beginObject is handed to finishObject, so every field write
        // belongs between those two calls.
        int a = ParcelWriter.beginObject(parcel);
        ParcelWriter.writeInt(parcel, 2, width2);
        ParcelWriter.finishObject(parcel, a);
    }
}
