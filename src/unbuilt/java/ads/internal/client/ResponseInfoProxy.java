/*
 * Caller-side ResponseInfo that forwards each getter to a remote IResponseInfo under its own
 * transaction code, from 1 to 6, and decodes the reply. Strings use readString, the adapter list
 * uses ResponseData.CREATOR, and a single ResponseData or Bundle goes through sn_2.b with the
 * matching CREATOR. Every method recycles the reply after reading, so the value is fully extracted
 * first. The codes must stay aligned with the remote side's numbering.
 */
package ads.internal.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.on;
import com.google.android.gms.internal.ads.sn_2;

import java.util.ArrayList;
import java.util.List;

public final class ResponseInfoProxy extends on implements ResponseInfo {
    ResponseInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IResponseInfo");
    }

    @Override // ads.internal.client.ResponseInfo
    public final String getMediationAdapterClassName() throws RemoteException {
        Parcel reply = a0(1, x());
        // readString returns null if the remote side wrote a null string.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // ads.internal.client.ResponseInfo
    public final String getResponseId() throws RemoteException {
        Parcel reply = a0(2, x());
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override // ads.internal.client.ResponseInfo
    public final List getAdapterResponses() throws RemoteException {
        Parcel reply = a0(3, x());
        // createTypedArrayList builds a new ArrayList of ResponseData, and gives null if the reply
        // marks the list as null.
        ArrayList createTypedArrayList = reply.createTypedArrayList(ResponseData.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override // ads.internal.client.ResponseInfo
    public final ResponseData getCurrentAdapterResponse() throws RemoteException {
        Parcel reply = a0(4, x());
        ResponseData responseData = (ResponseData) sn_2.b(reply, ResponseData.CREATOR);
        reply.recycle();
        return responseData;
    }

    @Override // ads.internal.client.ResponseInfo
    public final Bundle getResponseExtras() throws RemoteException {
        Parcel reply = a0(5, x());
        // The Bundle is decoded with the platform Bundle.CREATOR.
        Bundle bundle = (Bundle) sn_2.b(reply, Bundle.CREATOR);
        reply.recycle();
        return bundle;
    }

    @Override // ads.internal.client.ResponseInfo
    public final String getEncodedDebugId() throws RemoteException {
        Parcel reply = a0(6, x());
        // Code 6 is read the same way as codes 1 and 2, as a plain string.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }
}
