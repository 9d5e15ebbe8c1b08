/*
 * Receiving side of the IResponseInfo interface: incoming binder transactions arrive at w9, which
 * picks a getter by code number, calls the subclass's implementation and writes the result into
 * the reply Parcel. asInterface turns an IBinder into a ResponseInfo, preferring an object in the
 * same process over a ResponseInfoProxy.
 */
package ads.internal.client;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.rn_2;
import com.google.android.gms.internal.ads.sn_2;

import java.util.List;

public abstract class ResponseInfoStub extends rn_2 implements ResponseInfo {
    public ResponseInfoStub() {
        super("com.google.android.gms.ads.internal.client.IResponseInfo");
    }

    public static ResponseInfo asInterface(IBinder iBinder) {
        // A null binder gives null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IResponseInfo");
        // When the binder lives in this process, queryLocalInterface returns the object itself, so
        // calls skip parceling entirely.
        if (queryLocalInterface instanceof ResponseInfo) {
            return (ResponseInfo) queryLocalInterface;
        }
        return new ResponseInfoProxy(iBinder);
    }

    @Override // com.google.android.gms.internal.ads.rn_2
    protected final boolean w9(int i, Parcel parcel, Parcel parcel2, int i2) {
        switch (i) {
            case 1:
                String mediationAdapterClassName = getMediationAdapterClassName();
                // writeNoException comes before the value because the caller reads the exception
                // header first; leaving it out would misalign the reply.
                parcel2.writeNoException();
                parcel2.writeString(mediationAdapterClassName);
                return true;
            case 2:
                String responseId = getResponseId();
                parcel2.writeNoException();
                parcel2.writeString(responseId);
                return true;
            case 3:
                List adapterResponses = getAdapterResponses();
                parcel2.writeNoException();
                // The list is written as typed Parcelables, so its elements must be Parcelable.
                parcel2.writeTypedList(adapterResponses);
                return true;
            case 4:
                ResponseData responseData = getCurrentAdapterResponse();
                parcel2.writeNoException();
                sn_2.d(parcel2, responseData);
                return true;
            case 5:
                Bundle extras = getResponseExtras();
                parcel2.writeNoException();
                sn_2.d(parcel2, extras);
                return true;
            case 6:
                String requestId = getEncodedDebugId();
                parcel2.writeNoException();
                parcel2.writeString(requestId);
                return true;
            // Codes outside 1 to 6 return false, reporting the transaction as not handled here.
            default:
                return false;
        }
    }
}
