/*
 * For code 1, x reads a Location with w9.m_2.a and Location.CREATOR, then calls w9.m_2.b on the
 * parcel. It passes the Location to onMyLocationClick and writes a no-exception reply; other codes
 * return false.
 */
package maps.internal;

import android.location.Location;
import android.os.Parcel;

public abstract class OnMyLocationClickListenerStub extends w9.l_2 implements OnMyLocationClickListener {
    public OnMyLocationClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationClickListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        Location location = (Location) w9.m_2.a(parcel, Location.CREATOR);
        w9.m_2.b(parcel);
        onMyLocationClick(location);
        reply.writeNoException();
        return true;
    }
}
