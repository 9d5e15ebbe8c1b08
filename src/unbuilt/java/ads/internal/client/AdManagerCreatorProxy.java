/*
 * Client-side binder proxy for the ad manager creator interface: createAdManager writes a wrapped
 * context, an ad size, a string, an adapter creator and two ints into a request parcel, passes it
 * with transaction code 2 and returns the raw binder read from the reply.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.c80;
import com.google.android.gms.internal.ads.on;
import com.google.android.gms.internal.ads.sn_2;

import wrapper.WrappedObject;

public final class AdManagerCreatorProxy extends on implements IInterface {
    AdManagerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdManagerCreator");
    }

    public final IBinder createAdManager(WrappedObject wrappedContext, AdSizeParcelable adSize, String str, c80 adapterCreator, int i, int i2) throws RemoteException {
        Parcel data = x();
        // The values go in the order the receiving side reads them, so reordering these writes
        // would break the call.
        sn_2.e(data, wrappedContext);
        sn_2.c(data, adSize);
        data.writeString(str);
        sn_2.e(data, adapterCreator);
        data.writeInt(253410000);
        data.writeInt(i2);
        Parcel reply = a0(2, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        // The binder is read before recycling because a recycled parcel must not be read again.
        reply.recycle();
        return readStrongBinder;
    }
}
