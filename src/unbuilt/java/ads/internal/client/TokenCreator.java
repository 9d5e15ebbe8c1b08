/*
 * Rebuilds an AppToken from a Parcel by walking field headers until dataPosition reaches the end
 * position from C, keeping the string of the field for which j9.b_2.l returns 15.
 */
package ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

public final class TokenCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = j9.b_2.C(parcel);
        String str = null;
        while (parcel.dataPosition() < end) {
            int header = j9.b_2.t(parcel);
            // Any other field is passed to B and not stored; if no field matches, the token is
            // built with a null string.
            if (j9.b_2.l(header) != 15) {
                j9.b_2.B(parcel, header);
            } else {
                str = j9.b_2.f(parcel, header);
            }
        }
        j9.b_2.k(parcel, end);
        return new AppToken(str);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new AppToken[i];
    }
}
