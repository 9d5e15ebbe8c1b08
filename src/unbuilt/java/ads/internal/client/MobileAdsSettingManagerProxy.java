/*
 * Client-side proxy for a remote IMobileAdsSettingManager reached through an IBinder. Each method
 * takes a fresh Parcel from x(), writes its arguments in order, and hands it to H0 or a0 with a
 * fixed code number, so the codes and argument order have to match what the remote side reads.
 * Methods that return a value take the Parcel a0 gives back, read the result from it and then
 * recycle it.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.c80;
import com.google.android.gms.internal.ads.m40;
import com.google.android.gms.internal.ads.on;
import com.google.android.gms.internal.ads.sn_2;
import com.google.android.gms.internal.ads.t40;

import java.util.ArrayList;
import java.util.List;

public final class MobileAdsSettingManagerProxy extends on implements MobileAdsSettingManager {
    MobileAdsSettingManagerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMobileAdsSettingManager");
    }

    @Override
    public final void setAdSettings(c80 settings) {
        Parcel data = x();
        sn_2.e(data, settings);
        H0(11, data);
    }

    @Override
    public final List getAdapterInfos() {
        // Code 13; the reply holds a typed list built with m40.CREATOR, which is copied out before
        // the reply Parcel is recycled.
        Parcel reply = a0(13, x());
        ArrayList createTypedArrayList = reply.createTypedArrayList(m40.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void setPluginName(String str) {
        Parcel data = x();
        data.writeString(str);
        H0(18, data);
    }

    @Override
    public final String getAppVersion() {
        Parcel reply = a0(9, x());
        // The string is read before recycle, since the Parcel must not be used once recycled.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void setAppVersion(String str) {
        Parcel data = x();
        data.writeString(str);
        H0(10, data);
    }

    @Override
    public final void setOnRewardListener(t40 listener) {
        Parcel data = x();
        sn_2.e(data, listener);
        H0(12, data);
    }

    @Override
    public final void clearSettings() {
        H0(15, x());
    }

    @Override
    public final void openAdInspector(String str, o9.b_2 wrapper) {
        Parcel data = x();
        data.writeString(null);
        sn_2.e(data, wrapper);
        H0(6, data);
    }

    @Override
    public final void setAppMuted(boolean z) {
        Parcel data = x();
        int i = sn_2.b;
        // The boolean travels as an int, 1 for true and 0 for false, so muting with true writes 1.
        data.writeInt(z ? 1 : 0);
        H0(17, data);
    }

    @Override
    public final void initialize() {
        H0(1, x());
    }

    @Override
    public final void setAdEventListener(AdEventListener listener) {
        Parcel data = x();
        sn_2.e(data, listener);
        H0(16, data);
    }

    @Override
    public final void setAutoPlayMuted(boolean z) {
        Parcel data = x();
        int i = sn_2.b;
        data.writeInt(z ? 1 : 0);
        H0(4, data);
    }

    @Override
    public final void setRequestConfiguration(RequestConfigurationParcel configuration) {
        Parcel data = x();
        sn_2.c(data, configuration);
        H0(14, data);
    }

    @Override
    public final void setAppVolume(float f) {
        Parcel data = x();
        // Volume goes as a raw float, with no range check on this side.
        data.writeFloat(f);
        H0(2, data);
    }

    @Override
    public final void setOnInitializedListener(o9.b_2 wrapper, String str) {
        Parcel data = x();
        // Wrapper first, then the string: the write order is the order the arguments arrive in.
        sn_2.e(data, wrapper);
        data.writeString(str);
        H0(5, data);
    }
}
