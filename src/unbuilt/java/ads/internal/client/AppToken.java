/*
 * Parcelable holding one string, written in safe-parcel form as field 15 inside an object header.
 */
package ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.AbstractSafeParcelable;
import parcel.ParcelWriter;

public final class AppToken extends AbstractSafeParcelable {
    /**
     * CREATOR is the Parcelable hook the platform uses to read an AppToken back.
     */
    public static final Parcelable.Creator<AppToken> CREATOR = new TokenCreator();
    public final String text;

    AppToken(String str) {
        this.text = str;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        String str = this.text;
        // The start position is handed to finishObjectHeader, so the two calls must bracket every
        // field write.
        int start = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeString(parcel, 15, str, false);
        ParcelWriter.finishObjectHeader(parcel, start);
    }
}
