/*
 * Server side of MeasurementService over Binder. The x override switches on the transaction code
 * and reads that method's arguments from parcel in a fixed order. It then calls r0_2.c(parcel),
 * invokes the abstract implementation, and writes a no-exception header plus any result to reply.
 * Results are typed lists, a string, a byte array or a presence-flagged object. Two cases turn an
 * incoming binder into an UploadBatchesCallback or TriggerUrisCallback, reusing a local object
 * when one is found, and unknown codes return false.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.measurement.internal.hd_2;
import com.google.android.gms.measurement.internal.md_2;

import java.util.List;

/**
 * Subclasses supply every MeasurementService method; this class only unpacks arguments and packs
 * results, and holds no state of its own.
 */
public abstract class MeasurementServiceStub extends q0_2 implements MeasurementService {
    public MeasurementServiceStub() {
        // Descriptor handed to q0_2; callers transacting with this service must use the same
        // string.
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    @Override
    protected final boolean x(int code, Parcel parcel, Parcel reply, int flags) {
        // Both stay null unless case 29 or 31 reads a non-null binder.
        TriggerUrisCallback triggerUrisCallback = null;
        UploadBatchesCallback uploadBatchesCallback = null;
        switch (code) {
            case 1: {
                // Each case reads in the order the caller wrote: here the g0_2 property, then
                // md_2. Swapping two reads would misparse every later field.
                com.google.android.gms.measurement.internal.g0_2 property = (com.google.android.gms.measurement.internal.g0_2) r0_2.a(parcel, com.google.android.gms.measurement.internal.g0_2.CREATOR);
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                // In every case r0_2.c(parcel) follows the last read and comes before the
                // implementation call.
                r0_2.c(parcel);
                storeUserProperty(property, appInfo);
                // Even calls with no result write the no-exception header, which the caller reads
                // before anything else.
                reply.writeNoException();
                return true;
            }
            case 2: {
                // hd_2 then md_2, the same two-object layout as case 1 with a different first
                // type.
                hd_2 event = (hd_2) r0_2.a(parcel, hd_2.CREATOR);
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                storeEvent(event, appInfo);
                reply.writeNoException();
                return true;
            }
            case 4: {
                // Cases 4, 6, 18, 20, 25, 26 and 27 share one layout: a single md_2 in and nothing
                // but the header out.
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                initializeApp(appInfo);
                reply.writeNoException();
                return true;
            }
            case 5: {
                // g0_2 first, then two strings passed unchanged as str and str2.
                com.google.android.gms.measurement.internal.g0_2 event = (com.google.android.gms.measurement.internal.g0_2) r0_2.a(parcel, com.google.android.gms.measurement.internal.g0_2.CREATOR);
                String str = parcel.readString();
                String str2 = parcel.readString();
                r0_2.c(parcel);
                setEventParams(event, str, str2);
                reply.writeNoException();
                return true;
            }
            case 6: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                runDataCleanup(appInfo);
                reply.writeNoException();
                return true;
            }
            case 7: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                // The value from r0_2.f is passed straight through as flag.
                boolean flag = r0_2.f(parcel);
                r0_2.c(parcel);
                List<com.google.android.gms.measurement.internal.g0_2> userProperties = getUserProperties(appInfo, flag);
                reply.writeNoException();
                // The header must precede the list; writeTypedList also accepts null, sent as a
                // length of -1.
                reply.writeTypedList(userProperties);
                return true;
            }
            case 9: {
                com.google.android.gms.measurement.internal.g0_2 event = (com.google.android.gms.measurement.internal.g0_2) r0_2.a(parcel, com.google.android.gms.measurement.internal.g0_2.CREATOR);
                // One string follows g0_2, and the byte array goes back after the header.
                String str = parcel.readString();
                r0_2.c(parcel);
                byte[] encodeEventForUpload = encodeEventForUpload(event, str);
                reply.writeNoException();
                // writeByteArray writes null as a length of -1, so a null encoding reaches the
                // caller as null.
                reply.writeByteArray(encodeEventForUpload);
                return true;
            }
            case 10: {
                // This case carries no md_2: a long, then three strings, read in that order.
                long timestamp = parcel.readLong();
                String str = parcel.readString();
                String str2 = parcel.readString();
                String str3 = parcel.readString();
                r0_2.c(parcel);
                logEventAt(timestamp, str, str2, str3);
                reply.writeNoException();
                return true;
            }
            case 11: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                String appInstanceId = getAppInstanceId(appInfo);
                reply.writeNoException();
                // A null id is written as a null string.
                reply.writeString(appInstanceId);
                return true;
            }
            case 12: {
                // i_2 comes before md_2; case 13 reads the same i_2 with no md_2 at all.
                com.google.android.gms.measurement.internal.i_2 conditionalProperty = (com.google.android.gms.measurement.internal.i_2) r0_2.a(parcel, com.google.android.gms.measurement.internal.i_2.CREATOR);
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                setConditionalUserProperty(conditionalProperty, appInfo);
                reply.writeNoException();
                return true;
            }
            case 13: {
                com.google.android.gms.measurement.internal.i_2 conditionalProperty = (com.google.android.gms.measurement.internal.i_2) r0_2.a(parcel, com.google.android.gms.measurement.internal.i_2.CREATOR);
                r0_2.c(parcel);
                removeConditionalUserProperty(conditionalProperty);
                reply.writeNoException();
                return true;
            }
            case 14: {
                // Here md_2 comes last, after two strings and the boolean, unlike the cases that
                // lead with md_2.
                String str = parcel.readString();
                String str2 = parcel.readString();
                boolean flag = r0_2.f(parcel);
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                List<com.google.android.gms.measurement.internal.g0_2> userPropertiesFor = getUserPropertiesFor(str, str2, flag, appInfo);
                reply.writeNoException();
                reply.writeTypedList(userPropertiesFor);
                return true;
            }
            case 15: {
                // Three strings and a boolean, with no md_2.
                String str = parcel.readString();
                String str2 = parcel.readString();
                String str3 = parcel.readString();
                boolean flag = r0_2.f(parcel);
                r0_2.c(parcel);
                List<com.google.android.gms.measurement.internal.g0_2> userPropertiesByName = getUserPropertiesByName(str, str2, str3, flag);
                reply.writeNoException();
                reply.writeTypedList(userPropertiesByName);
                return true;
            }
            case 16: {
                // md_2 is read after the two strings.
                String str = parcel.readString();
                String str2 = parcel.readString();
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                List<com.google.android.gms.measurement.internal.i_2> conditionalUserPropertiesFor = getConditionalUserPropertiesFor(str, str2, appInfo);
                reply.writeNoException();
                reply.writeTypedList(conditionalUserPropertiesFor);
                return true;
            }
            case 17: {
                // Same three-string layout as case 15, but without the boolean.
                String str = parcel.readString();
                String str2 = parcel.readString();
                String str3 = parcel.readString();
                r0_2.c(parcel);
                List<com.google.android.gms.measurement.internal.i_2> conditionalUserProperties = getConditionalUserProperties(str, str2, str3);
                reply.writeNoException();
                reply.writeTypedList(conditionalUserProperties);
                return true;
            }
            case 18: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                beginAppSession(appInfo);
                reply.writeNoException();
                return true;
            }
            case 19: {
                // Bundle first, then md_2; case 24 uses the reverse order, so the two layouts are
                // not interchangeable.
                Bundle bundle = (Bundle) r0_2.a(parcel, Bundle.CREATOR);
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                setDefaultEventParams(bundle, appInfo);
                reply.writeNoException();
                return true;
            }
            case 20: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                resetAppInstance(appInfo);
                reply.writeNoException();
                return true;
            }
            case 21: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                AppInstanceInfo appInstanceInfo = getAppInstanceInfo(appInfo);
                reply.writeNoException();
                // A leading int marks presence: 0 ends the reply for null, and 1 means the object
                // follows.
                if (appInstanceInfo == null) {
                    reply.writeInt(0);
                    return true;
                } else {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the write as a
                    // method result.
                    appInstanceInfo.writeToParcel(reply, 1);
                    return true;
                }
            }
            case 24: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                // Bundle after md_2 here, the reverse of case 19.
                Bundle bundle = (Bundle) r0_2.a(parcel, Bundle.CREATOR);
                r0_2.c(parcel);
                List<hd_2> eventsWithParams = getEventsWithParams(appInfo, bundle);
                reply.writeNoException();
                reply.writeTypedList(eventsWithParams);
                return true;
            }
            case 25: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                unregisterApp(appInfo);
                reply.writeNoException();
                return true;
            }
            case 26: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                deleteAllData(appInfo);
                reply.writeNoException();
                return true;
            }
            case 27: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                r0_2.c(parcel);
                resetAnalyticsData(appInfo);
                reply.writeNoException();
                return true;
            }
            case 29: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                // Rebuilt through UploadBatches.CREATOR, an UploadBatchesCreator.
                UploadBatches uploadBatches = (UploadBatches) r0_2.a(parcel, UploadBatches.CREATOR);
                // The callback binder is the last field and is read before r0_2.c like any other
                // argument.
                IBinder readStrongBinder = parcel.readStrongBinder();
                // A null binder leaves uploadBatchesCallback null, and the implementation receives
                // null.
                if (readStrongBinder != null) {
                    // queryLocalInterface returns the object itself when the callback was created
                    // in this process, so calls skip parceling. Otherwise the binder is wrapped in
                    // a proxy that transacts with code 2.
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.measurement.internal.IUploadBatchesCallback");
                    if (queryLocalInterface instanceof UploadBatchesCallback) {
                        uploadBatchesCallback = (UploadBatchesCallback) queryLocalInterface;
                    } else {
                        uploadBatchesCallback = new UploadBatchesCallbackProxy(readStrongBinder);
                    }
                }
                r0_2.c(parcel);
                // The outcome travels through the callback; reply gets only the header.
                uploadBatches(appInfo, uploadBatches, uploadBatchesCallback);
                reply.writeNoException();
                return true;
            }
            case 30: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                // md_2 first, then the g_2 interceptor; no result is returned.
                com.google.android.gms.measurement.internal.g_2 interceptor = (com.google.android.gms.measurement.internal.g_2) r0_2.a(parcel, com.google.android.gms.measurement.internal.g_2.CREATOR);
                r0_2.c(parcel);
                registerEventInterceptor(appInfo, interceptor);
                reply.writeNoException();
                return true;
            }
            case 31: {
                md_2 appInfo = (md_2) r0_2.a(parcel, md_2.CREATOR);
                Bundle bundle = (Bundle) r0_2.a(parcel, Bundle.CREATOR);
                // Same null check and local lookup as case 29, using the TriggerUrisCallback
                // descriptor.
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder != null) {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.measurement.internal.ITriggerUrisCallback");
                    if (queryLocalInterface instanceof TriggerUrisCallback) {
                        triggerUrisCallback = (TriggerUrisCallback) queryLocalInterface;
                    } else {
                        triggerUrisCallback = new TriggerUrisCallbackProxy(readStrongBinder);
                    }
                }
                r0_2.c(parcel);
                // triggerUrisCallback may be null here.
                fetchTriggerUris(appInfo, bundle, triggerUrisCallback);
                reply.writeNoException();
                return true;
            }
            // Codes with no case, such as 3, 8, 22, 23 and 28, return false with nothing read or
            // written.
            default:
                return false;
        }
    }
}
