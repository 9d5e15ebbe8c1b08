/*
 * Holds a fixed key and value pair and writes it to a Parcel as two numbered string fields, with
 * KeyValueCreator exposed as CREATOR for reading it back.
 */
package ads.internal.client;

import android.os.Parcel;
import android.os.Parcelable;

import j9.c_2;

public final class KeyValueParcelable extends j9.a_2 {
    public static final Parcelable.Creator<KeyValueParcelable> CREATOR = new KeyValueCreator();
    public final String key;
    public final String value;

    public KeyValueParcelable(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override // j9.a_2, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        String str = this.key;
        // The position returned here is handed to c_2.b after both fields, so every field must be
        // written between these two calls; the key goes in field 1 and the value in field 2.
        int headerPosition = c_2.a(parcel);
        c_2.u(parcel, 1, str, false);
        c_2.u(parcel, 2, this.value, false);
        c_2.b(parcel, headerPosition);
    }
}
