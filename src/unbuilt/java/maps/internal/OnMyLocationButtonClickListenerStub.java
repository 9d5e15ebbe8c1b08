/*
 * For code 1, x calls onMyLocationButtonClick and writes the result to the reply as 1 for true or
 * 0 for false. Other codes return false.
 */
package maps.internal;

import android.os.Parcel;

public abstract class OnMyLocationButtonClickListenerStub extends w9.l_2 implements OnMyLocationButtonClickListener {
    public OnMyLocationButtonClickListenerStub() {
        super("com.google.android.gms.maps.internal.IOnMyLocationButtonClickListener");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        if (code != 1) {
            return false;
        }
        boolean onMyLocationButtonClick = onMyLocationButtonClick();
        reply.writeNoException();
        // The helper's field is read but its value is not used.
        int ignored = w9.m_2.b;
        // Comes after the no-exception header, the order in which Parcel.readException and then
        // readInt would consume the reply.
        reply.writeInt(onMyLocationButtonClick ? 1 : 0);
        return true;
    }
}
