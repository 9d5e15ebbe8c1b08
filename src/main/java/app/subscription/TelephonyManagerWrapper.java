/*
 * Wraps a single TelephonyManager and exposes each query in two forms: an unscoped one that mostly
 * calls the platform directly, and a per-subscription one that delegates to TelephonyManagerKt
 * compat helpers. ShizukuProxy picks between them by subscription id and API level, and
 * forSubscription produces a new wrapper around a subscription-scoped manager. Some unscoped
 * getters return primitives, while the compat helpers return boxed values.
 */
package app.subscription;

import android.os.Build;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

import java.util.List;
import java.util.concurrent.Executor;

import logging.Logger;
import telephony.cellinfo.PhoneStateListenerKt;
import telephony.cellinfo.TelephonyManagerKt;
import telephony.cellinfo.TelephonyManagerMethods;

public class TelephonyManagerWrapper {
    private final TelephonyManager manager;

    public TelephonyManagerWrapper(TelephonyManager manager) {
        this.manager = manager;
    }

    public Boolean isNetworkRoamingFor(int subscriptionId) {
        return TelephonyManagerKt.isNetworkRoamingForSlotCompat(manager, subscriptionId);
    }

    public boolean isNetworkRoaming() {
        return manager.isNetworkRoaming();
    }

    /**
     * For a real id, the id is stored on the listener through
     * PhoneStateListenerKt.setListenerValue before registration; the sentinel leaves the listener
     * untouched.
     */
    public void listenPhoneState(PhoneStateListener listener, int events, int subscriptionId) {
        if (Integer.MAX_VALUE != subscriptionId) {
            PhoneStateListenerKt.setListenerValue(listener, subscriptionId);
        }
        manager.listen(listener, events);
    }

    public void requestCellInfoUpdate(Executor executor, TelephonyManager.CellInfoCallback callback) {
        manager.requestCellInfoUpdate(executor, callback);
    }

    /**
     * Reports the running device's SDK_INT and ignores the wrapped manager.
     */
    public int apiLevel() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Allocates a fresh wrapper on each call, caching nothing, and returns null when
     * createForSubscriptionId yields no manager; that platform method needs API 24.
     */
    public TelephonyManagerWrapper forSubscription(int subscriptionId) {
        TelephonyManager manager = this.manager.createForSubscriptionId(subscriptionId);
        if (manager != null) {
            return new TelephonyManagerWrapper(manager);
        }
        return null;
    }

    public List getAllCellInfo() {
        return manager.getAllCellInfo();
    }

    public List getCellInfoFor(int subscriptionId) {
        return TelephonyManagerKt.getCellInfoListCompat(manager, subscriptionId);
    }

    /**
     * A NullPointerException raised inside the platform call is logged and turned into null, so
     * callers cannot tell it apart from having no location.
     */
    public CellLocation getCellLocation() {
        try {
            return manager.getCellLocation();
        } catch (NullPointerException e) {
            Logger.log(e);
            return null;
        }
    }

    public CellLocation getCellLocationFor(int subscriptionId) {
        return TelephonyManagerKt.getCellLocationCompat(manager, subscriptionId);
    }

    public Integer getDataNetworkType() {
        return TelephonyManagerKt.getDataNetworkTypeCompat(manager);
    }

    public Integer getDataNetworkTypeFor(int subscriptionId) {
        return TelephonyManagerKt.getDataNetworkTypeForSlotCompat(manager, subscriptionId);
    }

    /**
     * The unscoped signal list comes from the neighbouring-cell compat helper, not from
     * getAllCellInfo.
     */
    public List getCellSignalList() {
        return TelephonyManagerKt.getNeighboringCellInfoListCompat(manager);
    }

    public List getCellSignalListFor(int subscriptionId) {
        return null;
    }

    public String getNetworkOperator() {
        return manager.getNetworkOperator();
    }

    public String getNetworkOperatorFor(int subscriptionId) {
        return TelephonyManagerKt.getNetworkOperatorForSlotCompat(manager, subscriptionId);
    }

    public String getNetworkOperatorName() {
        return manager.getNetworkOperatorName();
    }

    public String getNetworkOperatorNameFor(int subscriptionId) {
        return TelephonyManagerKt.getNetworkOperatorNameForSlotCompat(manager, subscriptionId);
    }

    public int getNetworkType() {
        return manager.getNetworkType();
    }

    public Integer getNetworkTypeFor(int subscriptionId) {
        return TelephonyManagerKt.getNetworkTypeForSlotCompat(manager, subscriptionId);
    }

    /**
     * Returned boxed from a compat helper, unlike getPhoneType, which returns the platform int.
     */
    public Integer getPhoneCount() {
        return TelephonyManagerKt.getModemCountCompat(manager);
    }

    public int getPhoneType() {
        return manager.getPhoneType();
    }

    public ServiceState getServiceState() {
        return manager.getServiceState();
    }

    public ServiceState getServiceStateFor(int subscriptionId) {
        return TelephonyManagerKt.getServiceStateCompat(manager, subscriptionId);
    }

    public SignalStrength getSignalStrength() {
        return TelephonyManagerKt.getSignalStrengthCompat(manager);
    }

    public int getSimState() {
        return manager.getSimState();
    }

    public Integer getSimStateFor(int subscriptionId) {
        return TelephonyManagerKt.getSimStateCompat(manager, subscriptionId);
    }

    public Integer getVoiceNetworkType() {
        return TelephonyManagerKt.getVoiceNetworkTypeCompat(manager);
    }

    public Integer getVoiceNetworkTypeFor(int subscriptionId) {
        return TelephonyManagerKt.getVoiceNetworkTypeForSlotCompat(manager, subscriptionId);
    }

    /**
     * Both cellular checks ignore the wrapped manager and ask the TelephonyManagerMethods
     * singleton, so scoped and unscoped wrappers give the same answer.
     */
    public boolean isCellularEnabled() {
        return TelephonyManagerMethods.INSTANCE.isCellularEnabled();
    }

    public boolean isCellularRestricted() {
        return TelephonyManagerMethods.INSTANCE.isCellularRestricted();
    }
}
