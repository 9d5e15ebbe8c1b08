/*
 * Code 1 reads a ba.l_2 from the request via w9.m_2.a with ba.l_2.CREATOR, passes it to onPoiClick
 * and then writes a no-exception reply. Other codes return false.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnPoiClickListenerStub extends w9.l_2 implements OnPoiClickListener {
    public OnPoiClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnPoiClickListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        ba.l_2 poi = (ba.l_2) w9.m_2.a(parcel, ba.l_2.CREATOR);
        w9.m_2.b(parcel);
        onPoiClick(poi);
        reply.writeNoException();
        return true;
    }
}
