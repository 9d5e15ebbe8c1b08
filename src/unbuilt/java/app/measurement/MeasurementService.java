/*
 * Binder interface for a measurement service; most methods take an md_2 argument and store, read,
 * reset or delete events, user properties and conditional user properties. MeasurementServiceStub
 * maps each incoming transaction code onto one of these methods, so adding or changing a method
 * also needs a matching case there. Two methods answer through callback binders instead of return
 * values.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.hd_2;
import com.google.android.gms.measurement.internal.md_2;

import java.util.List;

public interface MeasurementService extends IInterface {
    void beginAppSession(md_2 appInfo);

    void deleteAllData(md_2 appInfo);

    byte[] encodeEventForUpload(com.google.android.gms.measurement.internal.g0_2 event, String str);

    /**
     * Answers through triggerUrisCallback rather than a return value; the stub passes null when
     * the caller sent no binder.
     */
    void fetchTriggerUris(md_2 appInfo, Bundle bundle, TriggerUrisCallback triggerUrisCallback);

    List getConditionalUserProperties(String str, String str2, String str3);

    List getConditionalUserPropertiesFor(String str, String str2, md_2 appInfo);

    String getAppInstanceId(md_2 appInfo);

    /**
     * May return null; the stub then writes a 0 presence int in place of the object.
     */
    AppInstanceInfo getAppInstanceInfo(md_2 appInfo);

    List getEventsWithParams(md_2 appInfo, Bundle bundle);

    List getUserProperties(md_2 appInfo, boolean flag);

    List getUserPropertiesByName(String str, String str2, String str3, boolean flag);

    List getUserPropertiesFor(String str, String str2, boolean flag, md_2 appInfo);

    void initializeApp(md_2 appInfo);

    void logEventAt(long timestamp, String str, String str2, String str3);

    void registerEventInterceptor(md_2 appInfo, com.google.android.gms.measurement.internal.g_2 interceptor);

    void removeConditionalUserProperty(com.google.android.gms.measurement.internal.i_2 conditionalProperty);

    void resetAppInstance(md_2 appInfo);

    void resetAnalyticsData(md_2 appInfo);

    void runDataCleanup(md_2 appInfo);

    void setConditionalUserProperty(com.google.android.gms.measurement.internal.i_2 conditionalProperty, md_2 appInfo);

    void setDefaultEventParams(Bundle bundle, md_2 appInfo);

    void setEventParams(com.google.android.gms.measurement.internal.g0_2 event, String str, String str2);

    void storeEvent(hd_2 event, md_2 appInfo);

    void storeUserProperty(com.google.android.gms.measurement.internal.g0_2 property, md_2 appInfo);

    /**
     * Same callback pattern: the outcome goes to uploadBatchesCallback, which may be null.
     */
    void uploadBatches(md_2 appInfo, UploadBatches uploadBatches, UploadBatchesCallback uploadBatchesCallback);

    void unregisterApp(md_2 appInfo);
}
