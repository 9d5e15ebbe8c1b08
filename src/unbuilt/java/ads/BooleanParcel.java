/*
 * Parcelable wrapper for one boolean, written as safe-parcel field 1 and read back by
 * BooleanParcelCreator.
 */
package ads;

import android.os.Parcel;
import android.os.Parcelable;

public final class BooleanParcel extends safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<BooleanParcel> CREATOR = new BooleanParcelCreator();
    private final boolean enabled;

    BooleanParcel(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = safeparcel.ParcelWriter.beginObjectHeader(parcel);
        // Field id 1 must match the id that BooleanParcelCreator looks for.
        safeparcel.ParcelWriter.writeBoolean(parcel, 1, getEnabled());
        safeparcel.ParcelWriter.finishObjectHeader(parcel, header);
    }
}
