/*
 * Receiving side of ILiteSdkInfo, where subclasses supply the two LiteSdkInfo methods. w9 sends
 * incoming code 1 to getLiteSdkVersion and code 2 to getAdapterCreator, writing a no-exception
 * header before each result, and returns false for any other code. asInterface turns a binder into
 * a LiteSdkInfo.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.c80;
import com.google.android.gms.internal.ads.rn_2;
import com.google.android.gms.internal.ads.sn_2;

public abstract class LiteSdkInfoStub extends rn_2 implements LiteSdkInfo {
    public LiteSdkInfoStub() {
        super("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    public static LiteSdkInfo asInterface(IBinder iBinder) {
        // A null binder yields null, not a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
        // An in-process object that already implements LiteSdkInfo is used directly, so no
        // parceling happens; any other binder is wrapped in a LiteSdkInfoProxy.
        if (queryLocalInterface instanceof LiteSdkInfo) {
            return (LiteSdkInfo) queryLocalInterface;
        }
        return new LiteSdkInfoProxy(iBinder);
    }

    @Override // com.google.android.gms.internal.ads.rn_2
    protected final boolean w9(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i == 1) {
            LiteSdkVersionInfo liteSdkVersion = getLiteSdkVersion();
            // The no-exception header has to precede the payload, following the binder reply
            // layout.
            parcel2.writeNoException();
            sn_2.d(parcel2, liteSdkVersion);
        } else if (i != 2) {
            // For example, code 3 falls through to here and the transaction is reported as
            // unhandled.
            return false;
        } else {
            c80 adapterCreator = getAdapterCreator();
            parcel2.writeNoException();
            sn_2.e(parcel2, adapterCreator);
        }
        return true;
    }
}
