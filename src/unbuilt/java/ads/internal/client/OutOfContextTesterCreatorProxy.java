/*
 * Caller-side proxy for the out-of-context tester creator. createOutOfContextTester writes a
 * wrapped context, an adapter creator and a fixed int into a parcel, passes it with transaction
 * code 1, and turns the binder in the reply into an OutOfContextTester.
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

public final class OutOfContextTesterCreatorProxy extends on implements IInterface {
    OutOfContextTesterCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IOutOfContextTesterCreator");
    }

    public final OutOfContextTester createOutOfContextTester(WrappedObject wrappedContext, c80 adapterCreator, int i) throws RemoteException {
        OutOfContextTester outOfContextTester;
        Parcel data = x();
        sn_2.e(data, wrappedContext);
        sn_2.e(data, adapterCreator);
        data.writeInt(253410000);
        Parcel reply = a0(1, data);
        IBinder readStrongBinder = reply.readStrongBinder();
        // A null binder in the reply gives a null tester, so callers must check the result.
        if (readStrongBinder == null) {
            outOfContextTester = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTester");
            // A binder in this process that already implements OutOfContextTester is used as is;
            // any other binder is wrapped in an OutOfContextTesterProxy for remote calls.
            if (queryLocalInterface instanceof OutOfContextTester) {
                outOfContextTester = (OutOfContextTester) queryLocalInterface;
            } else {
                outOfContextTester = new OutOfContextTesterProxy(readStrongBinder);
            }
        }
        // The reply is recycled only after the binder has been read and wrapped.
        reply.recycle();
        return outOfContextTester;
    }
}
