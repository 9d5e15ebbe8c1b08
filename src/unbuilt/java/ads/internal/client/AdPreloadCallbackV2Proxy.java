/*
 * Writes each AdPreloadCallbackV2 call into a parcel from x() and passes it to H0 with its
 * transaction code: 1 for preloadAd, 2 for destroyAd and 3 for notifyAdLoaded.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.on;
import com.google.android.gms.internal.ads.sn_2;

public final class AdPreloadCallbackV2Proxy extends on implements AdPreloadCallbackV2 {
    AdPreloadCallbackV2Proxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdPreloadCallbackV2");
    }

    @Override
    public final void preloadAd(String adUnitId, ResponseInfo responseInfo) {
        Parcel data = x();
        // The string is written before the object, so the receiver must read them in that order.
        data.writeString(adUnitId);
        // ResponseInfo goes through sn_2.e, while notifyAdLoaded writes its AdInfoParcelable
        // through sn_2.c. The receiving side has to read each field with its matching helper.
        sn_2.e(data, responseInfo);
        H0(1, data);
    }

    @Override
    public final void notifyAdLoaded(String str, AdInfoParcelable adInfoParcelable) {
        Parcel data = x();
        data.writeString(str);
        sn_2.c(data, adInfoParcelable);
        H0(3, data);
    }

    @Override
    public final void destroyAd(String adUnitId) {
        Parcel data = x();
        data.writeString(adUnitId);
        H0(2, data);
    }
}
