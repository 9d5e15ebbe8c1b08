/*
 * Builds settings objects for several screens by merging individual flows from SettingsStore with
 * kotlinx combine. Each method lists its source flows in a fixed order, and the transform reads
 * the combined array back by position, casting each slot to the type its constructor expects, so
 * list order and cast order must stay in step. Nothing is emitted until every source has produced
 * a value; after that, any change re-runs the transform. Results pass through
 * distinctUntilChanged, so an equal object is not re-emitted.
 */
package app.quadano

import ah.CellConfigureScreenData
import activity.compose.CidDivider
import activity.compose.CidPresentationConfig
import app.cell.ui2.CellUiSettings
import app.cell2.LogFragmentEntitiesParams
import app.pelvara.LogUiSettings
import app.logconfig.LogConfigureScreenData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import javax.inject.Inject

class PrefCombiner @Inject constructor(private val prefFlow: SettingsStore) {

    /**
     * Kotlin arrays support destructuring of at most five components, so exactly five flows can be
     * unpacked here; the other methods index by position instead. A source emitting a non-Boolean
     * makes the cast throw ClassCastException during collection.
     */
    fun boolFlagsFlow(): Flow<CellConfigureScreenData> = combine(
        listOf(
            prefFlow.settingsPublicK,
            prefFlow.settingsPublicLFlow,
            prefFlow.settingsPublicM,
            prefFlow.settingsPublicO,
            prefFlow.settingsPublicQ
        )
    ) { (sa, showNearby8, showRsrpGraph, useShortForm, addColorInRsrpGraph) ->
        CellConfigureScreenData(sa as Boolean, showNearby8 as Boolean, showRsrpGraph as Boolean, useShortForm as Boolean, addColorInRsrpGraph as Boolean)
    }.distinctUntilChanged()

    /**
     * Slot 0 is a newly built cidDividerFlow, so a change in any of its seven inputs also re-runs
     * this transform; the remaining slots map in order onto the CellUiSettings parameters.
     */
    fun cidPresentationFlow(): Flow<CellUiSettings> = combine(
        listOf(
            cidDividerFlow(),
            prefFlow.settingsPublicHFlow,
            prefFlow.settingsPublicI,
            prefFlow.settingsPublicT,
            prefFlow.settingsPublicLFlow,
            prefFlow.settingsPublicM,
            prefFlow.settingsPublicO,
            prefFlow.settingsPublicQ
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
    }.distinctUntilChanged()

    /**
     * Each named argument is bound by index, so reordering the list swaps which setting feeds each
     * field, or fails the cast when the types differ.
     */
    fun cidDividerFlow(): Flow<CidPresentationConfig> = combine(
        listOf(
            prefFlow.settingsPublicJFlow,
            prefFlow.settingsPublicF,
            prefFlow.settingsPublicH,
            prefFlow.settingsPublicJ,
            prefFlow.settingsPublicL,
            prefFlow.settingsPublicN,
            prefFlow.settingsPublicNFlow
        )
    ) { res ->
        CidPresentationConfig(
            cidDivider = res[0] as CidDivider,
            cdmaCidSectorPosition = res[1] as Int,
            gsmWcdmaCidSectorPosition = res[2] as Int,
            showLteENodeBAndSector = res[3] as Boolean,
            showNrGNodeBIdAndCi = res[4] as Boolean,
            nrGNodeBIdBitLength = res[5] as Int,
            pciDisplayFormat = res[6] as PciDisplayFormat
        )
    }.distinctUntilChanged()
    /**
     * Slots r[1] to r[3] are cast as nullable String, so a null from the store passes through as
     * an absent filter instead of failing.
     */
    fun cellInfoFlow(): Flow<LogConfigureScreenData> = combine(
        listOf(
            prefFlow.settingsPublicR,
            prefFlow.settingsPublicS,
            prefFlow.settingsPublicU,
            prefFlow.settingsPublicV,
            prefFlow.settingsPublicW,
            prefFlow.settingsPublicX,
            prefFlow.settingsPublicY
        )
    ) { r ->
        LogConfigureScreenData(
            logSortOrder = r[0] as Int,
            operatorsFilter = r[1] as String?,
            pscFilter = r[2] as String?,
            cidFilter = r[3] as String?,
            showOperator = r[4] as Boolean,
            showDate = r[5] as Boolean,
            showOnlyWithoutLocation = r[6] as Boolean
        )
    }.distinctUntilChanged()

    /**
     * Uses the same flows as cellInfoFlow but in a different order, so these indexes do not match
     * those in cellInfoFlow.
     */
    fun parsedPrefsFlow(): Flow<LogFragmentEntitiesParams> = combine(
        listOf(
            prefFlow.settingsPublicB,
            prefFlow.settingsPublicD,
            prefFlow.settingsPublicU,
            prefFlow.settingsPublicV,
            prefFlow.settingsPublicR,
            prefFlow.settingsPublicS,
            prefFlow.settingsPublicY
        )
    ) { res ->
        LogFragmentEntitiesParams(
            res[0] as Boolean,
            res[1] as Boolean,
            res[2] as String?,
            res[3] as String?,
            res[4] as Int,
            (res[5] as String?)?.split(";")?.let {
                // For example, "a;b" gives OperatorsFilter("a", "b"), and any parts after the
                // second are ignored.
                val mnc = it.getOrNull(0)
                val mccEnd = it.getOrNull(1)
                // A null setting or a value without a semicolon gives a null filter rather than a
                // partial one.
                if (mnc != null && mccEnd != null) {
                    LogFragmentEntitiesParams.OperatorsFilter(mnc, mccEnd)
                } else {
                    null
                }
            },
            res[6] as Boolean
        )
    }.distinctUntilChanged()

    /**
     * Комбинированный Flow с единицами измерения
     */
    fun cidDividerPciFlow(): Flow<LogUiSettings> = combine(
        listOf(
            cidDividerFlow(),
            prefFlow.settingsPublicW,
            prefFlow.settingsPublicX,
            prefFlow.settingsPublicT
        )
    ) { r ->  // 4 аргумента
        LogUiSettings(
            config = r[0] as CidPresentationConfig,
            showOperator = r[1] as Boolean,
            showDate = r[2] as Boolean,
            unitsOfMeasurement = r[3] as UnitsOfMeasurement
        )
    }.distinctUntilChanged()

     /**
      * Passes four sources, with cidDividerFlow first, to CombinedCidFlow as an array, then
      * deduplicates the result like the other methods.
      */
     fun cidPresentationUnitsFlow() =
         CombinedCidFlow(
             listOf(cidDividerFlow(), prefFlow.settingsPublicZ, prefFlow.settingsPublicI, prefFlow.settingsPublicT)
                 .toList()
                 .toTypedArray()
         ).distinctUntilChanged()

}
