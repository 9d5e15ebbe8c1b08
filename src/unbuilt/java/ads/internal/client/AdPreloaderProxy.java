/*
 * Sends preloader requests across a binder through H0: setAdRequestInfo goes as code 8 and
 * preloadAds as code 1.
 */
package ads.internal.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.c80;
import com.google.android.gms.internal.ads.on;
import com.google.android.gms.internal.ads.sn_2;

import java.util.List;

public final class AdPreloaderProxy extends on implements AdPreloader {
    AdPreloaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdPreloader");
    }

    @Override
    public final void setAdRequestInfo(c80 clientVersionInfoParcel) throws RemoteException {
        Parcel data = x();
        sn_2.e(data, clientVersionInfoParcel);
        H0(8, data);
    }

    @Override
    public final void preloadAds(List list, AdPreloadListener adPreloadListener) throws RemoteException {
        Parcel data = x();
        // writeTypedList writes the element count and then each element; a null list is written as
        // a count of -1. The list is raw, so its elements are assumed to be Parcelable.
        data.writeTypedList(list);
        // The listener follows the list, so the receiver must read the list first.
        sn_2.e(data, adPreloadListener);
        H0(1, data);
    }
}
