package telephony.cellinfo

import android.telephony.CellSignalStrengthGsm
import android.telephony.CellSignalStrengthLte
import android.telephony.CellSignalStrengthWcdma
import android.telephony.PhoneStateListener
import android.telephony.ServiceState
import android.telephony.SignalStrength
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.dalvavel.netmonitor.cell.reflect.Reflection
import java.lang.reflect.Field
import java.util.regex.Pattern

private val INT = Int::class.javaPrimitiveType!!

// Framework members, public on some releases and hidden or absent on others; each lookup gives
// null where the member is missing, so the reflective read falls back to the caller's default.
object TelephonyManagerMethods {
    private fun method(name: String, vararg types: Class<*>) =
        Reflection.method(TelephonyManager::class.java, name, *types)

    fun getCellInfoList() = method("getAllCellInfo", INT)
    fun getCellLocation() = method("getCellLocation", INT)
    fun getDataNetworkType() = method("getDataNetworkType")
    fun getDataNetworkTypeForSubscription() = method("getDataNetworkType", INT)
    fun getNeighboringCellInfoList() = method("getNeighboringCellInfo")
    fun getNetworkOperator() = method("getNetworkOperator", INT)
    fun getNetworkOperatorName() = method("getNetworkOperatorName", INT)
    fun getNetworkType() = method("getNetworkType", INT)
    fun getServiceState() = method("getServiceStateForSubscriber", INT)
    fun getSignalStrength() = method("getSignalStrength")
    fun getSimState() = method("getSimState", INT)
    fun getVoiceNetworkType() = method("getVoiceNetworkType")
    fun getVoiceNetworkTypeForSubscription() = method("getVoiceNetworkType", INT)
    fun isNetworkRoaming() = method("isNetworkRoaming", INT)

    // Asked of the process-wide default manager, which needs no context.
    private fun defaultManager() = Reflection.getFieldValue(null, method("getDefault"), null)

    fun isCellularEnabled() =
        Reflection.getFieldValue(defaultManager(), method("isDataEnabled"), false) as Boolean

    fun isCellularRestricted() =
        Reflection.getFieldValue(defaultManager(), method("isDataConnectionAllowed"), true) == false
}

object ServiceStateMembers {
    private fun method(name: String) = Reflection.method(ServiceState::class.java, name)

    fun voiceRegStateMember() = method("getVoiceRegState")
    fun dataRegStateMember() = method("getDataRegState")
    fun carrierAggregationMember() = method("isUsingCarrierAggregation")
    fun nrFrequencyRangeMember() = method("getNrFrequencyRange")
    fun nrStateMember() = method("getNrState")
}

object SignalStrengthFieldNames {
    object Fields {
        private fun method(name: String) = Reflection.method(SignalStrength::class.java, name)
        private fun field(name: String) = Reflection.field(SignalStrength::class.java, name)

        fun level() = method("getLevel")
        fun asuLevel() = method("getAsuLevel")
        fun dbm() = method("getDbm")
        fun gsmLevel() = method("getGsmLevel")
        fun gsmAsuLevel() = method("getGsmAsuLevel")
        fun gsmDbm() = method("getGsmDbm")
        fun cdmaLevel() = method("getCdmaLevel")
        fun cdmaAsuLevel() = method("getCdmaAsuLevel")
        fun evdoLevel() = method("getEvdoLevel")
        fun evdoAsuLevel() = method("getEvdoAsuLevel")
        fun lteLevel() = method("getLteLevel")
        fun lteAsuLevel() = method("getLteAsuLevel")
        fun lteDbm() = method("getLteDbm")
        fun tdScdmaLevel() = method("getTdScdmaLevel")
        fun tdScdmaAsuLevel() = method("getTdScdmaAsuLevel")
        fun tdScdmaDbm() = method("getTdScdmaDbm")
        fun wcdmaLevel() = method("getWcdmaLevel")
        fun wcdmaAsuLevel() = method("getWcdmaAsuLevel")
        fun wcdmaDbm() = method("getWcdmaDbm")
        fun lteSignalStrength() = field("mLteSignalStrength")
        fun lteRsrp() = field("mLteRsrp")
        fun lteRsrq() = field("mLteRsrq")
        fun lteRssnr() = field("mLteRssnr")
        fun lteCqi() = field("mLteCqi")
        fun tdScdmaRscp() = field("mTdScdmaRscp")
        fun wcdmaRscp() = field("mWcdmaRscp")
        fun wcdmaSignalStrength() = field("mWcdmaSignalStrength")
    }
}

object SubscriptionFieldNames {
    object Fields {
        private fun method(name: String, vararg types: Class<*>) =
            Reflection.method(SubscriptionManager::class.java, name, *types)

        fun allSubscriptionInfo() = method("getAllSubscriptionInfoList")
        fun defaultDataSubscriptionId() = method("getDefaultDataSubId")
        fun defaultSubscriptionId() = method("getDefaultSubId")
        fun slotIndex() = method("getSlotIndex", INT)
    }
}

object ListenerFieldHolder {
    // The listener's subscription id: an Integer from O on, an int before.
    fun field(): Field = PhoneStateListener::class.java.getDeclaredField("mSubId").apply { isAccessible = true }
}

// The patterns read values that some releases only print in toString().
object CellSignalStrengthGsmFields {
    private fun method(name: String) = Reflection.method(CellSignalStrengthGsm::class.java, name)

    fun getBitErrorRate() = method("getBitErrorRate")
    fun getSignalStrength() = method("getSignalStrength")
    fun getTimingAdvance() = method("getTimingAdvance")
    fun mRssiPattern(): Pattern? = Pattern.compile("rssi=(-?\\d+)")
}

object CellSignalStrengthLteFields {
    private fun method(name: String) = Reflection.method(CellSignalStrengthLte::class.java, name)

    fun getCqi() = method("getCqi")
    fun getRsrp() = method("getRsrp")
    fun getRsrq() = method("getRsrq")
    fun getRssnr() = method("getRssnr")
    fun getSignalStrength() = method("getSignalStrength")
}

object CellSignalStrengthWcdmaFields {
    private fun method(name: String) = Reflection.method(CellSignalStrengthWcdma::class.java, name)

    fun signalStrengthMethod() = method("getSignalStrength")
    fun bitErrorRateMethod() = method("getBitErrorRate")
    fun rssiPattern(): Pattern? = Pattern.compile("ss=(-?\\d+)")
    fun rscpPattern(): Pattern? = Pattern.compile("rscp=(-?\\d+)")
    fun ecNoPattern(): Pattern? = Pattern.compile("ecno=(-?\\d+)")
}

object TdscdmaRssiPattern {
    val pattern: Pattern? = Pattern.compile("rssi=(-?\\d+)")
}
