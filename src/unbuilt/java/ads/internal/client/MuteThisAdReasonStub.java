/*
 * Receives mute-reason requests and provides asInterface to turn a binder into a MuteThisAdReason.
 * w9 answers code 1 with the display text and code 2 with the secondary text. Each answer writes
 * the no-exception header and then the string, and any other code returns false.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.rn_2;

public abstract class MuteThisAdReasonStub extends rn_2 implements MuteThisAdReason {
    public static MuteThisAdReason asInterface(IBinder iBinder) {
        // A null binder yields null instead of a proxy.
        if (iBinder == null) {
            return null;
        }
        // A binder that lives in this process and already implements the interface is returned
        // directly, so its calls skip parceling. Any other binder is wrapped in a
        // MuteThisAdReasonProxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
        if (queryLocalInterface instanceof MuteThisAdReason) {
            return (MuteThisAdReason) queryLocalInterface;
        }
        return new MuteThisAdReasonProxy(iBinder);
    }

    public MuteThisAdReasonStub() {
        super("com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override
    protected final boolean w9(int i, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (i == 1) {
            String displayText = getDisplayText();
            // The exception header goes into the reply before the result, following the Parcel
            // reply convention.
            reply.writeNoException();
            reply.writeString(displayText);
        } else if (i != 2) {
            return false;
        } else {
            String secondaryText = getSecondaryText();
            reply.writeNoException();
            reply.writeString(secondaryText);
        }
        return true;
    }
}
