package app.quadano

import ah.CellConfigureScreenData
import activity.compose.CidDivider
import activity.compose.CidPresentationConfig
import app.cell.ui2.CellUiSettings
import app.cell2.LogFragmentParams
import app.pelvara.LogUiSettings
import app.logs.LogConfigureScreenData
import xm.Flow
import xm.combine
import xm.r

class PrefCombiner(private val prefFlow: SettingsStore) {

    /**
     * Destructuring here relies on the list order, and the casts fail if any pref emits a
     * non-Boolean.
     */
    fun boolFlagsFlow(): Flow<CellConfigureScreenData> = combine(
        listOf(
            prefFlow.saPref(),
            prefFlow.showNearby8Pref(),
            prefFlow.showRsrpGraphPref(),
            prefFlow.useShortFormPref(),
            prefFlow.addColorInRsrpGraphPref()
        )
    ) { (sa, showNearby8, showRsrpGraph, useShortForm, addColorInRsrpGraph) ->
        CellConfigureScreenData(sa as Boolean, showNearby8 as Boolean, showRsrpGraph as Boolean, useShortForm as Boolean, addColorInRsrpGraph as Boolean)
    }.r()

    /**
     * The indices in the lambda must follow the order of this list; reordering either side without
     * the other causes a ClassCastException or swapped values at runtime.
     */
    fun cidPresentationFlow(): Flow<CellUiSettings> = combine(
        listOf(
            cidDividerFlow(),
            prefFlow.cellUiTogglePref(),
            prefFlow.cellUiNumberPref(),
            prefFlow.unitsOfMeasurementPref(),
            prefFlow.showNearby8Pref(),
            prefFlow.showRsrpGraphPref(),
            prefFlow.useShortFormPref(),
            prefFlow.addColorInRsrpGraphPref()
        )
    ) { r ->
        CellUiSettings(
            r[0] as CidPresentationConfig,
            r[1] as Boolean,
            r[2] as Int,
            r[3] as UnitsOfMeasurement,
            r[4] as Boolean,
            r[5] as Boolean,
            r[6] as Boolean,
            r[7] as Boolean
        )
    }.r()

    /**
     * Positions 0 to 6 map to the named arguments below, so a new pref must be added at the same
     * index in both places.
     */
    fun cidDividerFlow(): Flow<CidPresentationConfig> = combine(
        listOf(
            prefFlow.cidDividerPref(),
            prefFlow.decPlacesPref(),
            prefFlow.hexUpperPref(),
            prefFlow.ratFollowsSeparatorPref(),
            prefFlow.showPrefixPointPref(),
            prefFlow.pciMaskPref(),
            prefFlow.pciFormatPref()
        )
    ) { res ->
        CidPresentationConfig(
            cidDivider = res[0] as CidDivider,
            decPlaces = res[1] as Int,
            hexUpper = res[2] as Int,
            ratFollowsSeparator = res[3] as Boolean,
            showPrefixPoint = res[4] as Boolean,
            pciMask = res[5] as Int,
            pciFormat = res[6] as PciDisplayFormat
        )
    }.r()
    fun cellInfoFlow(): Flow<LogConfigureScreenData> = combine(
        listOf(
            prefFlow.drawerInitialItemIdPref(),
            prefFlow.operatorsFilterPref(),
            prefFlow.enabledSignal5gPref(),
            prefFlow.enabledSignal4gPref(),
            prefFlow.showAsteriskPref(),
            prefFlow.useCyrillicPref(),
            prefFlow.pciFirstPref()
        )
    ) { r ->
        LogConfigureScreenData(
            drawerInitialItemId = r[0] as Int,
            enabledCellSignal = r[1] as String?,
            enabledSignal5g = r[2] as String?,
            enabledSignal4g = r[3] as String?,
            showAsterisk = r[4] as Boolean,
            useCyrillic = r[5] as Boolean,
            pciFirst = r[6] as Boolean
        )
    }.r()

    /**
     * The 5g and 4g prefs come before the drawer id here, unlike in cellInfoFlow, so the indices
     * differ between the two.
     */
    fun parsedPrefsFlow(): Flow<LogFragmentParams> = combine(
        listOf(
            prefFlow.logPrimaryFlagPref(),
            prefFlow.logSecondaryFlagPref(),
            prefFlow.enabledSignal5gPref(),
            prefFlow.enabledSignal4gPref(),
            prefFlow.drawerInitialItemIdPref(),
            prefFlow.operatorsFilterPref(),
            prefFlow.pciFirstPref()
        )
    ) { res ->
        LogFragmentParams(
            res[0] as Boolean,
            res[1] as Boolean,
            res[2] as String?,
            res[3] as String?,
            res[4] as Int,
            (res[5] as String?)?.split(";")?.let {
                // Splits the filter string on ";" and takes the first two pieces; a null pref, or
                // a value without a ";", yields no filter, and extra pieces are ignored.
                val mnc = it.getOrNull(0)
                val mccEnd = it.getOrNull(1)
                // Both parts must be present, so a value such as "250" with nothing after it gives
                // null rather than a half-filled filter.
                if (mnc != null && mccEnd != null) {
                    LogFragmentParams.OperatorsFilter(mnc, mccEnd)
                } else {
                    null
                }
            },
            res[6] as Boolean
        )
    }.r()

    /**
     * Комбинированный Flow с единицами измерения
     */
    fun cidDividerPciFlow(): Flow<LogUiSettings> = combine(
        listOf(
            cidDividerFlow(),
            prefFlow.showAsteriskPref(),
            prefFlow.useCyrillicPref(),
            prefFlow.unitsOfMeasurementPref()
        )
    ) { r ->  // 4 аргумента
        LogUiSettings(
            cidDivider = r[0] as CidPresentationConfig,
            showAsterisk = r[1] as Boolean,
            useCyrillic = r[2] as Boolean,
            unitsOfMeasurement = r[3] as UnitsOfMeasurement
        )
    }.r()

     /**
      * The array holds four flows, matching the four values the combined flow reads.
      */
     fun cidPresentationUnitsFlow() =
         CombinedCidFlow(
             listOf(cidDividerFlow(), prefFlow.cidOptionPref(), prefFlow.cellUiNumberPref(), prefFlow.unitsOfMeasurementPref())
                 .toList()
                 .toTypedArray()
         ).r()

}
