/*
 * getVisibleRegion passes code 3 and a parcel from a0() to x. It reads a ba.q_2 from the reply
 * with w9.m_2.a and ba.q_2.CREATOR, then recycles the reply before returning the region.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class ProjectionDelegateProxy extends w9.a_2 implements ProjectionDelegate {
    ProjectionDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.maps.internal.IProjectionDelegate");
    }

    @Override
    public final ba.q_2 getVisibleRegion() throws RemoteException {
        Parcel reply = x(3, a0());
        ba.q_2 visibleRegion = (ba.q_2) w9.m_2.a(reply, ba.q_2.CREATOR);
        reply.recycle();
        return visibleRegion;
    }
}
