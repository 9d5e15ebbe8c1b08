/*
 * Fetches mute reason texts across a binder. Each getter calls a0 with code 1 or 2 and a parcel
 * from x(), then reads one string from the reply.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.on;

public final class MuteThisAdReasonProxy extends on implements MuteThisAdReason {
    MuteThisAdReasonProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override
    public final String getDisplayText() throws RemoteException {
        Parcel reply = a0(1, x());
        String readString = reply.readString();
        // The reply is recycled once the string has been read out of it, returning the parcel to
        // the pool.
        reply.recycle();
        return readString;
    }

    @Override
    public final String getSecondaryText() throws RemoteException {
        Parcel reply = a0(2, x());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
