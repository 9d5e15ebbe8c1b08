/*
 * Routes each telephony query either to the device-wide TelephonyManagerWrapper or to one bound to
 * a subscription. Integer.MAX_VALUE marks the unscoped manager. Any other id is either passed to
 * the wrapper's per-subscription compat methods or, on newer API levels, used to create a
 * subscription-scoped wrapper with forSubscription, which is then queried. Most methods return
 * null when the scoped wrapper cannot be created or the API level is too low, so callers must
 * handle null results.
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

public class ShizukuProxy {
    /**
     * Device-wide wrapper; every per-subscription path starts from it.
     */
    private final TelephonyManagerWrapper telephony;

    public ShizukuProxy(TelephonyManagerWrapper telephonyManager) {
        this.telephony = telephonyManager;
    }

    /**
     * There is no API-level check here: the sentinel reads every cell the device reports, while
     * any other id goes through the wrapper's compat helper for that subscription.
     */
    public List getCellInfos(int subId) {
        if (Integer.MAX_VALUE == subId) {
            return telephony.getAllCellInfo();
        }
        return telephony.getCellInfoFor(subId);
    }

    public CellLocation getCellLocationForSub(int subscriptionId) {
        if (Integer.MAX_VALUE == subscriptionId) {
            return telephony.getCellLocation();
        }
        return telephony.getCellLocationFor(subscriptionId);
    }

    /**
     * There are three cases. The sentinel uses the device-wide type. From API 29 a scoped wrapper
     * is created and queried, or the result is null if none can be created. Below 29 the compat
     * helper takes the id directly. getNetworkOperator, getNetworkOperatorName, getNetworkType and
     * getVoiceNetworkType follow the same pattern.
     */
    public Integer getDataNetworkType(int subscriptionId) {
        if (Integer.MAX_VALUE == subscriptionId) {
            return telephony.getDataNetworkType();
        }
        if (Build.VERSION.SDK_INT >= 29) {
            TelephonyManagerWrapper telephonyManagerWrapper = telephony.forSubscription(subscriptionId);
            if (telephonyManagerWrapper != null) {
                return telephonyManagerWrapper.getDataNetworkType();
            }
            return null;
        }
        return telephony.getDataNetworkTypeFor(subscriptionId);
    }

    public List getCellSignalList(int subscriptionId) {
        if (Integer.MAX_VALUE == subscriptionId) {
            return telephony.getCellSignalList();
        }
        return telephony.getCellSignalListFor(subscriptionId);
    }

    public String getNetworkOperator(int subscriptionId) {
        if (Integer.MAX_VALUE == subscriptionId) {
            return telephony.getNetworkOperator();
        }
        if (Build.VERSION.SDK_INT >= 29) {
            TelephonyManagerWrapper telephonyManagerWrapper = telephony.forSubscription(subscriptionId);
            if (telephonyManagerWrapper != null) {
                return telephonyManagerWrapper.getNetworkOperator();
            }
            return null;
        }
        return telephony.getNetworkOperatorFor(subscriptionId);
    }

    public String getNetworkOperatorName(int subId) {
        if (Integer.MAX_VALUE == subId) {
            return telephony.getNetworkOperatorName();
        }
        if (Build.VERSION.SDK_INT >= 29) {
            TelephonyManagerWrapper telephonyManagerWrapper = telephony.forSubscription(subId);
            if (telephonyManagerWrapper != null) {
                return telephonyManagerWrapper.getNetworkOperatorName();
            }
            return null;
        }
        return telephony.getNetworkOperatorNameFor(subId);
    }

    public Integer getNetworkType(int subscriptionId) {
        if (Integer.MAX_VALUE == subscriptionId) {
            return telephony.getNetworkType();
        }
        if (Build.VERSION.SDK_INT >= 29) {
            TelephonyManagerWrapper telephonyManagerWrapper = telephony.forSubscription(subscriptionId);
            if (telephonyManagerWrapper != null) {
                return telephonyManagerWrapper.getNetworkType();
            }
            return null;
        }
        return telephony.getNetworkTypeFor(subscriptionId);
    }

    /**
     * Version ladder: from API 26 the sentinel or a scoped wrapper answers. On 24 and 25 only a
     * real id gets an answer, via the compat helper, and the sentinel returns null. Below 24 the
     * result is always null. For example, on API 25 getServiceState(Integer.MAX_VALUE) is null.
     */
    public ServiceState getServiceState(int subscriptionId) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (Integer.MAX_VALUE == subscriptionId) {
                return telephony.getServiceState();
            }
            TelephonyManagerWrapper telephonyManagerWrapper = telephony.forSubscription(subscriptionId);
            if (telephonyManagerWrapper != null) {
                return telephonyManagerWrapper.getServiceState();
            }
            return null;
        } else if (Build.VERSION.SDK_INT >= 24) {
            if (Integer.MAX_VALUE == subscriptionId) {
                return null;
            }
            return telephony.getServiceStateFor(subscriptionId);
        } else {
            return null;
        }
    }

    /**
     * Returns null below API 27 for any id; from 27 it makes the same sentinel-or-scoped choice as
     * getServiceState.
     */
    public SignalStrength getSignalStrength(int subscriptionId) {
        if (Build.VERSION.SDK_INT >= 27) {
            if (Integer.MAX_VALUE == subscriptionId) {
                return telephony.getSignalStrength();
            }
            TelephonyManagerWrapper telephonyManagerWrapper = telephony.forSubscription(subscriptionId);
            if (telephonyManagerWrapper != null) {
                return telephonyManagerWrapper.getSignalStrength();
            }
            return null;
        }
        return null;
    }

    /**
     * The device-wide SIM state comes back as a primitive int and is boxed here.
     */
    public Integer getSimState(int subscriptionId) {
        if (Integer.MAX_VALUE == subscriptionId) {
            return telephony.getSimState();
        }
        return telephony.getSimStateFor(subscriptionId);
    }

    public Integer getVoiceNetworkType(int subscriptionId) {
        if (Integer.MAX_VALUE == subscriptionId) {
            return telephony.getVoiceNetworkType();
        }
        if (Build.VERSION.SDK_INT >= 29) {
            TelephonyManagerWrapper telephonyManagerWrapper = telephony.forSubscription(subscriptionId);
            if (telephonyManagerWrapper != null) {
                return telephonyManagerWrapper.getVoiceNetworkType();
            }
            return null;
        }
        return telephony.getVoiceNetworkTypeFor(subscriptionId);
    }

    public Boolean isNetworkRoaming(int subscriptionId) {
        if (Integer.MAX_VALUE == subscriptionId) {
            return telephony.isNetworkRoaming();
        }
        return telephony.isNetworkRoamingFor(subscriptionId);
    }

    /**
     * The combined test sends two cases to the device-wide wrapper: the sentinel, and any id below
     * API 29, for which the wrapper tags the listener with the id before registering. From API 29
     * a real id registers on a scoped manager, and if none can be created the listener is silently
     * left unregistered.
     */
    public void listenPhoneState(PhoneStateListener listener, int events, int subscriptionId) {
        if (Integer.MAX_VALUE != subscriptionId && Build.VERSION.SDK_INT >= 29) {
            TelephonyManagerWrapper telephonyManagerWrapper = telephony.forSubscription(subscriptionId);
            if (telephonyManagerWrapper != null) {
                telephonyManagerWrapper.listenPhoneState(listener, events, subscriptionId);
                return;
            }
            return;
        }
        telephony.listenPhoneState(listener, events, subscriptionId);
    }

    /**
     * requestCellInfoUpdate and CellInfoCallback exist only from API 29 and nothing here checks
     * the level, so callers must. When no scoped wrapper can be created, the callback is never
     * invoked.
     */
    public void refreshCellInfo(Executor executor, TelephonyManager.CellInfoCallback callback, int subscriptionId) {
        if (Integer.MAX_VALUE == subscriptionId) {
            telephony.requestCellInfoUpdate(executor, callback);
            return;
        }
        TelephonyManagerWrapper telephonyManagerWrapper = telephony.forSubscription(subscriptionId);
        if (telephonyManagerWrapper != null) {
            telephonyManagerWrapper.requestCellInfoUpdate(executor, callback);
        }
    }
}
