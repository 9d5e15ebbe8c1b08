/*
 * Caller-side LiteSdkInfo that forwards each method under the ILiteSdkInfo descriptor. Code 1
 * returns version info decoded with LiteSdkVersionInfo.CREATOR, and code 2 reads a strong binder
 * and hands it to b80.x9. These codes must match the dispatch in LiteSdkInfoStub.w9.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.b80;
import com.google.android.gms.internal.ads.c80;
import com.google.android.gms.internal.ads.on;
import com.google.android.gms.internal.ads.sn_2;

public final class LiteSdkInfoProxy extends on implements LiteSdkInfo {
    LiteSdkInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    @Override // ads.internal.client.LiteSdkInfo
    public final LiteSdkVersionInfo getLiteSdkVersion() throws RemoteException {
        Parcel reply = a0(1, x());
        LiteSdkVersionInfo versionInfo = (LiteSdkVersionInfo) sn_2.b(reply, LiteSdkVersionInfo.CREATOR);
        // Recycling comes only after the value has been decoded, since the reply can't be read
        // afterwards.
        reply.recycle();
        return versionInfo;
    }

    @Override // ads.internal.client.LiteSdkInfo
    public final c80 getAdapterCreator() throws RemoteException {
        Parcel reply = a0(2, x());
        c80 adapterCreator = b80.x9(reply.readStrongBinder());
        reply.recycle();
        return adapterCreator;
    }
}
