/*
 * Mirrors 47 app settings as Kotlin state flows so other code can observe them and react when a
 * preference changes. Each setting has a lazily built MutableStateFlow that a companion factory
 * seeds from AppSettings. A change listener, registered on the injected SharedPreferences during
 * construction, writes the fresh AppSettings value into the matching flow by key. Four settings
 * are stored as integer ordinals and become enum constants both when seeded and when updated. Each
 * flow is exposed through exactly one public property: most as a read-only view made on each read,
 * seven as the flow itself typed StateFlow<*> and bound during construction.
 */
package app.quadano

import android.content.SharedPreferences
import activity.compose.CidDivider
import app.ads.LocationSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Scoped as a single instance, so every consumer in a component observes the same flows and the
 * listener is registered once; a second instance would hold its own separate flows and register
 * its own listener.
 */
@Singleton
class SettingsStore @Inject constructor(preferences: SharedPreferences) {

    /**
     * Each flow is created on first access and seeded from AppSettings at that moment, not at
     * construction. The listener's assignment can be the first access: it builds the flow with the
     * current value and then sets that same value again, which StateFlow drops as equal.
     */
    private val settingsFlowA = lazy { initialSettingsA() }
    /**
     * Every read goes through Lazy.value, whose default synchronized mode runs initialSettingsA at
     * most once even when two threads read at the same moment; later reads return that same
     * MutableStateFlow, so the listener and the public property share one instance.
     */
    private val settingsStateA get() = settingsFlowA.value
    private val settingsFlowB = lazy { initialSettingsB() }
    private val settingsStateB get() = settingsFlowB.value
    private val settingsFlowC = lazy { initialSettingsC() }
    private val settingsStateC get() = settingsFlowC.value
    private val settingsFlowD = lazy { initialSettingsD() }
    private val settingsStateD get() = settingsFlowD.value
    private val settingsFlowE = lazy { initialSettingsE() }
    private val settingsStateE get() = settingsFlowE.value
    private val settingsFlowF = lazy { initialSettingsF() }
    private val settingsStateF get() = settingsFlowF.value
    private val settingsFlowG = lazy { initialSettingsG() }
    private val settingsStateG get() = settingsFlowG.value
    private val settingsFlowH = lazy { initialSettingsH() }
    private val settingsStateH get() = settingsFlowH.value
    private val settingsFlowI = lazy { initialSettingsI() }
    private val settingsStateI get() = settingsFlowI.value
    private val settingsFlowJ = lazy { initialSettingsJ() }
    private val settingsStateJ get() = settingsFlowJ.value
    private val settingsFlowK = lazy { initialSettingsK() }
    private val settingsStateK get() = settingsFlowK.value
    private val settingsFlowL = lazy { initialSettingsL() }
    private val settingsStateL get() = settingsFlowL.value
    /**
     * The letter suffix is the only link between a delegate, its companion factory, its listener
     * branch and its public property; a new setting needs all four with the same suffix and the
     * same AppSettings entry, or its flow would seed from one preference and update from another.
     */
    private val settingsFlowM = lazy { initialSettingsM() }
    private val settingsStateM get() = settingsFlowM.value
    private val settingsFlowN = lazy { initialSettingsN() }
    private val settingsStateN get() = settingsFlowN.value
    private val settingsFlowO = lazy { initialSettingsO() }
    private val settingsStateO get() = settingsFlowO.value
    private val settingsFlowP = lazy { initialSettingsP() }
    private val settingsStateP get() = settingsFlowP.value
    private val settingsFlowQ = lazy { initialSettingsQ() }
    private val settingsStateQ get() = settingsFlowQ.value
    private val settingsFlowR = lazy { initialSettingsR() }
    private val settingsStateR get() = settingsFlowR.value
    private val settingsFlowS = lazy { initialSettingsS() }
    private val settingsStateS get() = settingsFlowS.value
    private val settingsFlowT = lazy { initialSettingsT() }
    private val settingsStateT get() = settingsFlowT.value
    private val settingsFlowU = lazy { initialSettingsU() }
    private val settingsStateU get() = settingsFlowU.value
    private val settingsFlowV = lazy { initialSettingsV() }
    private val settingsStateV get() = settingsFlowV.value
    private val settingsFlowW = lazy { initialSettingsW() }
    private val settingsStateW get() = settingsFlowW.value
    private val settingsFlowX = lazy { initialSettingsX() }
    private val settingsStateX get() = settingsFlowX.value
    private val settingsFlowY = lazy { initialSettingsY() }
    private val settingsStateY get() = settingsFlowY.value
    private val settingsFlowZ = lazy { initialSettingsZ() }
    private val settingsStateZ get() = settingsFlowZ.value
    /**
     * After Z the suffixes go on with two letters, Aa through Au, for 47 delegate and state pairs
     * in all; they are declared here in suffix order, which is not the order of the listener
     * branches or of the public properties.
     */
    private val settingsFlowAa = lazy { initialSettingsAa() }
    private val settingsStateAa get() = settingsFlowAa.value
    private val settingsFlowAb = lazy { initialSettingsAb() }
    private val settingsStateAb get() = settingsFlowAb.value
    private val settingsFlowAc = lazy { initialSettingsAc() }
    private val settingsStateAc get() = settingsFlowAc.value
    private val settingsFlowAd = lazy { initialSettingsAd() }
    private val settingsStateAd get() = settingsFlowAd.value
    private val settingsFlowAe = lazy { initialSettingsAe() }
    private val settingsStateAe get() = settingsFlowAe.value
    private val settingsFlowAf = lazy { initialSettingsAf() }
    private val settingsStateAf get() = settingsFlowAf.value
    private val settingsFlowAg = lazy { initialSettingsAg() }
    private val settingsStateAg get() = settingsFlowAg.value
    private val settingsFlowAh = lazy { initialSettingsAh() }
    private val settingsStateAh get() = settingsFlowAh.value
    private val settingsFlowAi = lazy { initialSettingsAi() }
    private val settingsStateAi get() = settingsFlowAi.value
    private val settingsFlowAj = lazy { initialSettingsAj() }
    private val settingsStateAj get() = settingsFlowAj.value
    private val settingsFlowAk = lazy { initialSettingsAk() }
    private val settingsStateAk get() = settingsFlowAk.value
    private val settingsFlowAl = lazy { initialSettingsAl() }
    private val settingsStateAl get() = settingsFlowAl.value
    private val settingsFlowAm = lazy { initialSettingsAm() }
    private val settingsStateAm get() = settingsFlowAm.value
    private val settingsFlowAn = lazy { initialSettingsAn() }
    private val settingsStateAn get() = settingsFlowAn.value
    private val settingsFlowAo = lazy { initialSettingsAo() }
    private val settingsStateAo get() = settingsFlowAo.value
    private val settingsFlowAp = lazy { initialSettingsAp() }
    private val settingsStateAp get() = settingsFlowAp.value
    private val settingsFlowAq = lazy { initialSettingsAq() }
    private val settingsStateAq get() = settingsFlowAq.value
    private val settingsFlowAr = lazy { initialSettingsAr() }
    private val settingsStateAr get() = settingsFlowAr.value
    private val settingsFlowAs = lazy { initialSettingsAs() }
    private val settingsStateAs get() = settingsFlowAs.value
    private val settingsFlowAt = lazy { initialSettingsAt() }
    private val settingsStateAt get() = settingsFlowAt.value
    private val settingsFlowAu = lazy { initialSettingsAu() }
    private val settingsStateAu get() = settingsFlowAu.value

    // Pushes the new value of a changed preference into its matching state flow.
    private val preferenceListener = SharedPreferences.OnSharedPreferenceChangeListener { prefs, key ->
        when (key) {
            // Each branch reads the value through AppSettings, the same source its seed factory
            // uses, so seed and update agree. Example: switching showMapLegend from false to true
            // sets flow A to true and collectors receive true; writing true again emits nothing,
            // since MutableStateFlow skips equal values.
            AppSettings.showMapLegend.key -> settingsStateA.value = AppSettings.showMapLegend.value
            AppSettings.showTimeline.key -> settingsStateB.value = AppSettings.showTimeline.value
            // A when statement runs only its first matching branch, so if two AppSettings entries
            // ever shared a key, only the earlier flow would be updated.
            AppSettings.cdmaCidSectorPosition.key -> settingsStateC.value = AppSettings.cdmaCidSectorPosition.value
            AppSettings.gsmWcdmaCidSectorPosition.key -> settingsStateD.value = AppSettings.gsmWcdmaCidSectorPosition.value
            AppSettings.showLteEnodebSector.key -> settingsStateE.value = AppSettings.showLteEnodebSector.value
            AppSettings.showNrGnodebIdAndCi.key -> settingsStateF.value = AppSettings.showNrGnodebIdAndCi.value
            AppSettings.nrGnodebIdBitLength.key -> settingsStateG.value = AppSettings.nrGnodebIdBitLength.value
            AppSettings.useDbmLevels.key -> settingsStateH.value = AppSettings.useDbmLevels.value
            AppSettings.lteTaConversion.key -> settingsStateI.value = AppSettings.lteTaConversion.value
            // cidDivider is stored as an index into CidDivider.entries: a stored 0 gives the first
            // constant and 1 the second, and an index past the end throws inside this callback, so
            // reordering or removing constants changes what saved values mean.
            AppSettings.cidDivider.key -> settingsStateJ.value = CidDivider.entries[AppSettings.cidDivider.value]
            AppSettings.showGpsLocationInfo.key -> settingsStateK.value = AppSettings.showGpsLocationInfo.value
            AppSettings.showSignalPlot.key -> settingsStateL.value = AppSettings.showSignalPlot.value
            AppSettings.showAsColumnLayout.key -> settingsStateM.value = AppSettings.showAsColumnLayout.value
            // Same ordinal rule, here into PciDisplayFormat.entries; the seed in initialSettingsN
            // must use the same lookup, or the first value and later values would differ in kind.
            AppSettings.pciDisplayFormat.key -> settingsStateN.value = PciDisplayFormat.entries[AppSettings.pciDisplayFormat.value]
            AppSettings.showNeighboringCells.key -> settingsStateO.value = AppSettings.showNeighboringCells.value
            AppSettings.showCellBannerV2.key -> settingsStateP.value = AppSettings.showCellBannerV2.value
            AppSettings.showInfo.key -> settingsStateQ.value = AppSettings.showInfo.value
            AppSettings.logSortOrder.key -> settingsStateR.value = AppSettings.logSortOrder.value
            AppSettings.operatorsFilter.key -> settingsStateS.value = AppSettings.operatorsFilter.value
            // distanceUnitFormat is also an ordinal, into UnitsOfMeasurement.entries, and flow T
            // carries the enum constant rather than the stored Int.
            AppSettings.distanceUnitFormat.key -> settingsStateT.value = UnitsOfMeasurement.entries[AppSettings.distanceUnitFormat.value]
            AppSettings.pscFilter.key -> settingsStateU.value = AppSettings.pscFilter.value
            AppSettings.cidFilter.key -> settingsStateV.value = AppSettings.cidFilter.value
            AppSettings.showOperator.key -> settingsStateW.value = AppSettings.showOperator.value
            AppSettings.showDate.key -> settingsStateX.value = AppSettings.showDate.value
            AppSettings.showOnlyWithoutLocation.key -> settingsStateY.value = AppSettings.showOnlyWithoutLocation.value
            AppSettings.combineBySectorEnabledV2.key -> settingsStateZ.value = AppSettings.combineBySectorEnabledV2.value
            AppSettings.scanWifi.key -> settingsStateAa.value = AppSettings.scanWifi.value
            AppSettings.mapSource.key -> settingsStateAb.value = AppSettings.mapSource.value
            AppSettings.mapType.key -> settingsStateAc.value = AppSettings.mapType.value
            AppSettings.backgroundMonitoring.key -> settingsStateAd.value = AppSettings.backgroundMonitoring.value
            // The JSON text goes into the flow as stored; no parsing happens in this store, so
            // collectors receive exactly the string AppSettings returns.
            AppSettings.cellConfigJson.key -> settingsStateAe.value = AppSettings.cellConfigJson.value
            AppSettings.showCellDetails.key -> settingsStateAf.value = AppSettings.showCellDetails.value
            AppSettings.creditsLeftCount.key -> settingsStateAg.value = AppSettings.creditsLeftCount.value
            AppSettings.promotionBannerRevision.key -> settingsStateAh.value = AppSettings.promotionBannerRevision.value
            // The stored value is an ordinal into LocationSource.entries. Enum order is part of the
            // saved format, and an out-of-range index throws.
            AppSettings.locationSource.key -> settingsStateAi.value = LocationSource.entries[AppSettings.locationSource.value]
            // The three GPS logging thresholds each have their own flow, so a collector of one is
            // not woken when only another changes.
            AppSettings.gpsLogMinTimeIntervalSeconds.key -> settingsStateAj.value = AppSettings.gpsLogMinTimeIntervalSeconds.value
            AppSettings.gpsLogMinDistanceMeters.key -> settingsStateAk.value = AppSettings.gpsLogMinDistanceMeters.value
            AppSettings.gpsLogMinAccuracyMeters.key -> settingsStateAl.value = AppSettings.gpsLogMinAccuracyMeters.value
            AppSettings.scanIntervalSeconds.key -> settingsStateAm.value = AppSettings.scanIntervalSeconds.value
            AppSettings.scanDistanceSeconds.key -> settingsStateAn.value = AppSettings.scanDistanceSeconds.value
            AppSettings.scanLocation.key -> settingsStateAo.value = AppSettings.scanLocation.value
            AppSettings.showShizukuBanner.key -> settingsStateAp.value = AppSettings.showShizukuBanner.value
            AppSettings.autocenterEnabled.key -> settingsStateAq.value = AppSettings.autocenterEnabled.value
            AppSettings.keepScreenOn.key -> settingsStateAr.value = AppSettings.keepScreenOn.value
            AppSettings.showMapBanner.key -> settingsStateAs.value = AppSettings.showMapBanner.value
            // defaultTabIndex goes through as a raw Int; unlike the ordinal settings it is not
            // looked up in any list here, so no index check happens in this store.
            AppSettings.defaultTabIndex.key -> settingsStateAt.value = AppSettings.defaultTabIndex.value
            // A key with no branch, such as a preference this store does not mirror, matches
            // nothing and leaves every flow unchanged.
            AppSettings.mapSwipeEnabled.key -> settingsStateAu.value = AppSettings.mapSwipeEnabled.value

        }
    }

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the listener and
     * every lazy delegate already exist here; the seven eagerly bound public flows below are
     * created only after this registration.
     */
    init {
        // Android keeps registered change listeners only weakly, so the listener lives in a field
        // to stay reachable as long as this store does; Android delivers its callbacks on the main
        // thread.
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }
    /**
     * Getter-backed exposure: each read forces the lazy flow if needed and returns a read-only
     * StateFlow view of it, so collectors cannot assign values and only the listener writes.
     */
    val settingsPublicAj get() = settingsStateAj.asStateFlow()
    val settingsPublicAd get() = settingsStateAd.asStateFlow()
    val settingsPublicQ get() = settingsStateQ.asStateFlow()
    val settingsPublicX get() = settingsStateX.asStateFlow()
    val settingsPublicAm get() = settingsStateAm.asStateFlow()
    /**
     * LFlow exposes flow L, the showSignalPlot setting; the similarly named settingsPublicL
     * further down exposes flow F instead.
     */
    val settingsPublicLFlow get() = settingsStateL.asStateFlow()
    val settingsPublicAg get() = settingsStateAg.asStateFlow()
    val settingsPublicO get() = settingsStateO.asStateFlow()
    val settingsPublicAf get() = settingsStateAf.asStateFlow()
    /**
     * HFlow exposes flow H, useDbmLevels; settingsPublicH further down exposes flow D.
     */
    val settingsPublicHFlow get() = settingsStateH.asStateFlow()
    val settingsPublicAi get() = settingsStateAi.asStateFlow()
    val settingsPublicAa get() = settingsStateAa.asStateFlow()
    /**
     * Unlike the getter-backed properties, this one is bound during construction, which creates
     * and seeds flow E, showLteEnodebSector, at that moment; it holds the MutableStateFlow itself
     * with its element type erased to StateFlow<*>, so collectors receive Any? values.
     */
    val settingsPublicJ: StateFlow<*> = settingsStateE
    val settingsPublicU get() = settingsStateU.asStateFlow()
    val settingsPublicS get() = settingsStateS.asStateFlow()
    val settingsPublicT get() = settingsStateT.asStateFlow()
    val settingsPublicAt get() = settingsStateAt.asStateFlow()
    val settingsPublicR get() = settingsStateR.asStateFlow()
    val settingsPublicAp get() = settingsStateAp.asStateFlow()
    val settingsPublicAu get() = settingsStateAu.asStateFlow()
    val settingsPublicAq get() = settingsStateAq.asStateFlow()
    /**
     * Bound during construction to flow B, the showTimeline setting, with the element type erased.
     */
    val settingsPublicD: StateFlow<*> = settingsStateB
    val settingsPublicM get() = settingsStateM.asStateFlow()
    /**
     * Bound during construction to flow F, the showNrGnodebIdAndCi setting, with the element type
     * erased.
     */
    val settingsPublicL: StateFlow<*> = settingsStateF
    /**
     * NFlow exposes flow N, the PciDisplayFormat constant with its type kept; settingsPublicN
     * exposes flow G.
     */
    val settingsPublicNFlow get() = settingsStateN.asStateFlow()
    val settingsPublicAr get() = settingsStateAr.asStateFlow()
    /**
     * Bound during construction to flow C, the cdmaCidSectorPosition setting, with the element
     * type erased.
     */
    val settingsPublicF: StateFlow<*> = settingsStateC
    val settingsPublicAn get() = settingsStateAn.asStateFlow()
    /**
     * Bound during construction to flow G, the nrGnodebIdBitLength setting, with the element type
     * erased.
     */
    val settingsPublicN: StateFlow<*> = settingsStateG
    val settingsPublicAs get() = settingsStateAs.asStateFlow()
    val settingsPublicAb get() = settingsStateAb.asStateFlow()
    /**
     * Bound during construction to flow A, the showMapLegend setting, with the element type
     * erased.
     */
    val settingsPublicB: StateFlow<*> = settingsStateA
    val settingsPublicP get() = settingsStateP.asStateFlow()
    val settingsPublicW get() = settingsStateW.asStateFlow()
    val settingsPublicAh get() = settingsStateAh.asStateFlow()
    val settingsPublicZ get() = settingsStateZ.asStateFlow()
    /**
     * JFlow exposes flow J as a typed CidDivider flow; settingsPublicJ above exposes flow E.
     */
    val settingsPublicJFlow get() = settingsStateJ.asStateFlow()
    /**
     * Bound during construction to flow D, the gsmWcdmaCidSectorPosition setting, with the element
     * type erased.
     */
    val settingsPublicH: StateFlow<*> = settingsStateD
    val settingsPublicI get() = settingsStateI.asStateFlow()
    val settingsPublicAc get() = settingsStateAc.asStateFlow()
    val settingsPublicAo get() = settingsStateAo.asStateFlow()
    val settingsPublicAe get() = settingsStateAe.asStateFlow()
    val settingsPublicV get() = settingsStateV.asStateFlow()
    val settingsPublicAl get() = settingsStateAl.asStateFlow()
    val settingsPublicY get() = settingsStateY.asStateFlow()
    val settingsPublicAk get() = settingsStateAk.asStateFlow()
    /**
     * With this property each of the 47 flows is exposed by exactly one public property.
     */
    val settingsPublicK get() = settingsStateK.asStateFlow()

    companion object {
        // The companion holds no state: each factory reads AppSettings at call time and builds a
        // new MutableStateFlow, so only the lazy delegates should call them; a second call would
        // give a flow the listener never updates.
        private fun initialSettingsA() = MutableStateFlow(AppSettings.showMapLegend.value)

        private fun initialSettingsX() = MutableStateFlow(AppSettings.showDate.value)

        private fun initialSettingsL() = MutableStateFlow(AppSettings.showSignalPlot.value)

        private fun initialSettingsB() = MutableStateFlow(AppSettings.showTimeline.value)

        private fun initialSettingsC() = MutableStateFlow(AppSettings.cdmaCidSectorPosition.value)

        private fun initialSettingsD() = MutableStateFlow(AppSettings.gsmWcdmaCidSectorPosition.value)

        private fun initialSettingsE() = MutableStateFlow(AppSettings.showLteEnodebSector.value)

        private fun initialSettingsF() = MutableStateFlow(AppSettings.showNrGnodebIdAndCi.value)

        // nrGnodebIdBitLength seeds the flow as stored; no range check happens in this store.
        private fun initialSettingsG() = MutableStateFlow(AppSettings.nrGnodebIdBitLength.value)

        private fun initialSettingsH() = MutableStateFlow(AppSettings.useDbmLevels.value)

        private fun initialSettingsI() = MutableStateFlow(AppSettings.lteTaConversion.value)

        // Same ordinal lookup as the cidDivider listener branch; a stored index past the last
        // CidDivider constant throws here, during whatever read first forces flow J.
        private fun initialSettingsJ() = MutableStateFlow(CidDivider.entries[AppSettings.cidDivider.value])

        private fun initialSettingsK() = MutableStateFlow(AppSettings.showGpsLocationInfo.value)

        private fun initialSettingsM() = MutableStateFlow(AppSettings.showAsColumnLayout.value)

        // Seeds flow N with a PciDisplayFormat constant by ordinal, matching its listener branch.
        private fun initialSettingsN() = MutableStateFlow(PciDisplayFormat.entries[AppSettings.pciDisplayFormat.value])

        private fun initialSettingsO() = MutableStateFlow(AppSettings.showNeighboringCells.value)

        private fun initialSettingsP() = MutableStateFlow(AppSettings.showCellBannerV2.value)

        private fun initialSettingsQ() = MutableStateFlow(AppSettings.showInfo.value)

        private fun initialSettingsR() = MutableStateFlow(AppSettings.logSortOrder.value)

        private fun initialSettingsS() = MutableStateFlow(AppSettings.operatorsFilter.value)

        // Seeds flow T by ordinal into UnitsOfMeasurement.entries; the flow holds the enum, not
        // the stored Int.
        private fun initialSettingsT() = MutableStateFlow(UnitsOfMeasurement.entries[AppSettings.distanceUnitFormat.value])

        private fun initialSettingsU() = MutableStateFlow(AppSettings.pscFilter.value)

        private fun initialSettingsV() = MutableStateFlow(AppSettings.cidFilter.value)

        private fun initialSettingsW() = MutableStateFlow(AppSettings.showOperator.value)

        private fun initialSettingsY() = MutableStateFlow(AppSettings.showOnlyWithoutLocation.value)

        private fun initialSettingsZ() = MutableStateFlow(AppSettings.combineBySectorEnabledV2.value)

        private fun initialSettingsAa() = MutableStateFlow(AppSettings.scanWifi.value)

        private fun initialSettingsAb() = MutableStateFlow(AppSettings.mapSource.value)

        private fun initialSettingsAc() = MutableStateFlow(AppSettings.mapType.value)

        private fun initialSettingsAd() = MutableStateFlow(AppSettings.backgroundMonitoring.value)

        // The JSON string seeds the flow unparsed, matching its listener branch.
        private fun initialSettingsAe() = MutableStateFlow(AppSettings.cellConfigJson.value)

        private fun initialSettingsAf() = MutableStateFlow(AppSettings.showCellDetails.value)

        private fun initialSettingsAg() = MutableStateFlow(AppSettings.creditsLeftCount.value)

        private fun initialSettingsAh() = MutableStateFlow(AppSettings.promotionBannerRevision.value)

        // Ordinal lookup into LocationSource.entries. It must stay consistent with the listener
        // branch for Ai.
        private fun initialSettingsAi() = MutableStateFlow(LocationSource.entries[AppSettings.locationSource.value])

        private fun initialSettingsAj() = MutableStateFlow(AppSettings.gpsLogMinTimeIntervalSeconds.value)

        private fun initialSettingsAk() = MutableStateFlow(AppSettings.gpsLogMinDistanceMeters.value)

        private fun initialSettingsAl() = MutableStateFlow(AppSettings.gpsLogMinAccuracyMeters.value)

        private fun initialSettingsAm() = MutableStateFlow(AppSettings.scanIntervalSeconds.value)

        private fun initialSettingsAn() = MutableStateFlow(AppSettings.scanDistanceSeconds.value)

        private fun initialSettingsAo() = MutableStateFlow(AppSettings.scanLocation.value)

        private fun initialSettingsAp() = MutableStateFlow(AppSettings.showShizukuBanner.value)

        private fun initialSettingsAq() = MutableStateFlow(AppSettings.autocenterEnabled.value)

        private fun initialSettingsAr() = MutableStateFlow(AppSettings.keepScreenOn.value)

        private fun initialSettingsAs() = MutableStateFlow(AppSettings.showMapBanner.value)

        // defaultTabIndex seeds as a raw Int; it is not looked up in any list here, so a stored
        // value of any size passes through.
        private fun initialSettingsAt() = MutableStateFlow(AppSettings.defaultTabIndex.value)

        // Each factory's flow type follows the type of its AppSettings value, so changing a
        // setting's type changes the type seen through its getter-backed public property.
        private fun initialSettingsAu() = MutableStateFlow(AppSettings.mapSwipeEnabled.value)

    }
}
