package app.quadano

import android.content.SharedPreferences
import activity.compose.CidDivider
import app.ads.AdsCatalog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class SettingsStore(preferences: SharedPreferences) {

    /**
     * Each flow is created on first access and seeded from DocumentsInfo at that moment, not at
     * construction. The listener's assignment can be the first access: it builds the flow with the
     * current value and then sets that same value again, which StateFlow drops as equal.
     */
    private val settingsFlowA = lazy { initialSettingsA() }
    /**
     * The getter returns the one cached MutableStateFlow. Each getter below reads through its
     * Lazy, so every access shares that single flow.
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
            DocumentsInfo.A_SHOW_BATTERY_MAH.key() -> settingsStateA.value = DocumentsInfo.A_SHOW_BATTERY_MAH.value()
            DocumentsInfo.B_SHOW_DETAILED_BATTERY.key() -> settingsStateB.value = DocumentsInfo.B_SHOW_DETAILED_BATTERY.value()
            DocumentsInfo.C_CLOCK_DISPLAY_MODE.key() -> settingsStateC.value = DocumentsInfo.C_CLOCK_DISPLAY_MODE.value()
            DocumentsInfo.D_CLOCK_ANIMATION_SPEED_PERCENT.key() -> settingsStateD.value = DocumentsInfo.D_CLOCK_ANIMATION_SPEED_PERCENT.value()
            DocumentsInfo.E_CLOCK_FADE_START_DELAY_MS.key() -> settingsStateE.value = DocumentsInfo.E_CLOCK_FADE_START_DELAY_MS.value()
            DocumentsInfo.F_CLOCK_FADE_TIME_MS.key() -> settingsStateF.value = DocumentsInfo.F_CLOCK_FADE_TIME_MS.value()
            DocumentsInfo.G_SHOW_HOME_CLOCK.key() -> settingsStateG.value = DocumentsInfo.G_SHOW_HOME_CLOCK.value()
            DocumentsInfo.H_CLOCK_OVERLAY_HORIZONTAL_ALIGN.key() -> settingsStateH.value = DocumentsInfo.H_CLOCK_OVERLAY_HORIZONTAL_ALIGN.value()
            DocumentsInfo.I_CLOCK_OVERLAY_VERTICAL_ALIGN.key() -> settingsStateI.value = DocumentsInfo.I_CLOCK_OVERLAY_VERTICAL_ALIGN.value()
            // The stored value is an ordinal into CidDivider.entries. Reordering or removing enum
            // constants changes what saved data means. An index outside 0 until entries.size
            // throws IndexOutOfBoundsException inside the listener.
            DocumentsInfo.J_CLOCK_WIDGET_TEXT_ALIGNMENT.key() -> settingsStateJ.value = CidDivider.entries[DocumentsInfo.J_CLOCK_WIDGET_TEXT_ALIGNMENT.value()]
            DocumentsInfo.K_SHOW_SEED.key() -> settingsStateK.value = DocumentsInfo.K_SHOW_SEED.value()
            DocumentsInfo.L_SHOW_CELLS.key() -> settingsStateL.value = DocumentsInfo.L_SHOW_CELLS.value()
            DocumentsInfo.M_CELL_DISPLAY_DETAIL.key() -> settingsStateM.value = DocumentsInfo.M_CELL_DISPLAY_DETAIL.value()
            // The stored value is an ordinal into PciDisplayFormat.entries. Enum order is part of
            // the saved format, and an out-of-range index throws.
            DocumentsInfo.N_CELL_SIGNAL_LABEL_SOURCE.key() -> settingsStateN.value = PciDisplayFormat.entries[DocumentsInfo.N_CELL_SIGNAL_LABEL_SOURCE.value()]
            DocumentsInfo.O_CELL_GAP_DP.key() -> settingsStateO.value = DocumentsInfo.O_CELL_GAP_DP.value()
            DocumentsInfo.P_CELL_TEXT_SIZE.key() -> settingsStateP.value = DocumentsInfo.P_CELL_TEXT_SIZE.value()
            DocumentsInfo.Q_CELL_TEXT_TOP_MARGIN.key() -> settingsStateQ.value = DocumentsInfo.Q_CELL_TEXT_TOP_MARGIN.value()
            DocumentsInfo.R_SHOW_HORIZONTAL_BARS.key() -> settingsStateR.value = DocumentsInfo.R_SHOW_HORIZONTAL_BARS.value()
            DocumentsInfo.S_HORIZONTAL_BAR_GAP.key() -> settingsStateS.value = DocumentsInfo.S_HORIZONTAL_BAR_GAP.value()
            // The stored value is an ordinal into UnitsOfMeasurement.entries. Enum order is part
            // of the saved format, and an out-of-range index throws.
            DocumentsInfo.T_HORIZONTAL_BAR_SPEED_UNITS.key() -> settingsStateT.value = UnitsOfMeasurement.entries[DocumentsInfo.T_HORIZONTAL_BAR_SPEED_UNITS.value()]
            DocumentsInfo.U_BAR1_ID.key() -> settingsStateU.value = DocumentsInfo.U_BAR1_ID.value()
            DocumentsInfo.V_BAR2_ID.key() -> settingsStateV.value = DocumentsInfo.V_BAR2_ID.value()
            DocumentsInfo.W_BAR3_ID.key() -> settingsStateW.value = DocumentsInfo.W_BAR3_ID.value()
            DocumentsInfo.X_BAR4_ID.key() -> settingsStateX.value = DocumentsInfo.X_BAR4_ID.value()
            DocumentsInfo.Y_BAR5_ID.key() -> settingsStateY.value = DocumentsInfo.Y_BAR5_ID.value()
            DocumentsInfo.Z_BAR6_ID.key() -> settingsStateZ.value = DocumentsInfo.Z_BAR6_ID.value()
            DocumentsInfo.AA_BAR7_ID.key() -> settingsStateAa.value = DocumentsInfo.AA_BAR7_ID.value()
            DocumentsInfo.AB_BAR8_ID.key() -> settingsStateAb.value = DocumentsInfo.AB_BAR8_ID.value()
            DocumentsInfo.AC_SYNTH_BRIGHTNESS.key() -> settingsStateAc.value = DocumentsInfo.AC_SYNTH_BRIGHTNESS.value()
            DocumentsInfo.AD_SYNTH_BRIGHTNESS_VARIETY.key() -> settingsStateAd.value = DocumentsInfo.AD_SYNTH_BRIGHTNESS_VARIETY.value()
            DocumentsInfo.AE_LOG_LEVEL.key() -> settingsStateAe.value = DocumentsInfo.AE_LOG_LEVEL.value()
            DocumentsInfo.AF_BATTERY_TEXT_X_OFFSET.key() -> settingsStateAf.value = DocumentsInfo.AF_BATTERY_TEXT_X_OFFSET.value()
            DocumentsInfo.AG_BATTERY_TEXT_Y_OFFSET.key() -> settingsStateAg.value = DocumentsInfo.AG_BATTERY_TEXT_Y_OFFSET.value()
            DocumentsInfo.AH_LOG_UNKNOWN_CELLS.key() -> settingsStateAh.value = DocumentsInfo.AH_LOG_UNKNOWN_CELLS.value()
            // The stored value is an ordinal into AdsCatalog.entries. Enum order is part of the
            // saved format, and an out-of-range index throws.
            DocumentsInfo.AI_BATTERY_CHARGING_ANIMATION.key() -> settingsStateAi.value = AdsCatalog.entries[DocumentsInfo.AI_BATTERY_CHARGING_ANIMATION.value()]
            DocumentsInfo.AJ_BATTERY_CHARGING_FPS.key() -> settingsStateAj.value = DocumentsInfo.AJ_BATTERY_CHARGING_FPS.value()
            DocumentsInfo.AK_BATTERY_BAR_THICKNESS.key() -> settingsStateAk.value = DocumentsInfo.AK_BATTERY_BAR_THICKNESS.value()
            DocumentsInfo.AL_BATTERY_MIN_BAR_WIDTH.key() -> settingsStateAl.value = DocumentsInfo.AL_BATTERY_MIN_BAR_WIDTH.value()
            DocumentsInfo.AM_SHOW_CONNECTION_INDICATOR.key() -> settingsStateAm.value = DocumentsInfo.AM_SHOW_CONNECTION_INDICATOR.value()
            DocumentsInfo.AN_FORCE_LOCATION_BAR_MODE.key() -> settingsStateAn.value = DocumentsInfo.AN_FORCE_LOCATION_BAR_MODE.value()
            DocumentsInfo.AO_CELL_HZ_RELATIVE_TO_SIGNAL.key() -> settingsStateAo.value = DocumentsInfo.AO_CELL_HZ_RELATIVE_TO_SIGNAL.value()
            DocumentsInfo.AP_CELL_PIE_ANIMATION.key() -> settingsStateAp.value = DocumentsInfo.AP_CELL_PIE_ANIMATION.value()
            DocumentsInfo.AQ_CELL_PIE_ANIMATION_FPS.key() -> settingsStateAq.value = DocumentsInfo.AQ_CELL_PIE_ANIMATION_FPS.value()
            DocumentsInfo.AR_CELL_SCANNER_ANIMATION.key() -> settingsStateAr.value = DocumentsInfo.AR_CELL_SCANNER_ANIMATION.value()
            DocumentsInfo.AS_CELL_SCANNER_SCALE_MODE.key() -> settingsStateAs.value = DocumentsInfo.AS_CELL_SCANNER_SCALE_MODE.value()
            DocumentsInfo.AT_CELL_CENTER_SIGNAL_BAR.key() -> settingsStateAt.value = DocumentsInfo.AT_CELL_CENTER_SIGNAL_BAR.value()
            DocumentsInfo.AU_CELL_GROWTH_ANIMATION.key() -> settingsStateAu.value = DocumentsInfo.AU_CELL_GROWTH_ANIMATION.value()

        }
    }

    /**
     * The listener is registered before the eager public properties below are initialized, because
     * property initializers and init blocks run in declaration order.
     */
    init {
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener)
    }
    /**
     * Each read returns a new read-only wrapper over the same MutableStateFlow, so collectors of
     * different wrappers see the same values.
     */
    val settingsPublicAj get() = settingsStateAj.asStateFlow()
    val settingsPublicAd get() = settingsStateAd.asStateFlow()
    val settingsPublicQ get() = settingsStateQ.asStateFlow()
    val settingsPublicX get() = settingsStateX.asStateFlow()
    val settingsPublicAm get() = settingsStateAm.asStateFlow()
    val settingsPublicLFlow get() = settingsStateL.asStateFlow()
    val settingsPublicAg get() = settingsStateAg.asStateFlow()
    val settingsPublicO get() = settingsStateO.asStateFlow()
    val settingsPublicAf get() = settingsStateAf.asStateFlow()
    val settingsPublicHFlow get() = settingsStateH.asStateFlow()
    val settingsPublicAi get() = settingsStateAi.asStateFlow()
    val settingsPublicAa get() = settingsStateAa.asStateFlow()
    /**
     * Unlike the getter-backed properties, this one is initialized during construction, so it
     * creates flow E immediately instead of on first use. It refers to the same flow as
     * settingsStateE rather than a wrapper, and the star projection makes readers see values as
     * Any?.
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
     * Initialized during construction, so flow B is created here. It is the same flow object as
     * settingsStateB, exposed with a star-projected type.
     */
    val settingsPublicD: StateFlow<*> = settingsStateB
    val settingsPublicM get() = settingsStateM.asStateFlow()
    /**
     * Initialized during construction, so flow F is created here. It shares the same flow object
     * as settingsStateF.
     */
    val settingsPublicL: StateFlow<*> = settingsStateF
    val settingsPublicNFlow get() = settingsStateN.asStateFlow()
    val settingsPublicAr get() = settingsStateAr.asStateFlow()
    /**
     * Initialized during construction, so flow C is created here. It shares the same flow object
     * as settingsStateC.
     */
    val settingsPublicF: StateFlow<*> = settingsStateC
    val settingsPublicAn get() = settingsStateAn.asStateFlow()
    /**
     * Initialized during construction, so flow G is created here. It shares the same flow object
     * as settingsStateG.
     */
    val settingsPublicN: StateFlow<*> = settingsStateG
    val settingsPublicAs get() = settingsStateAs.asStateFlow()
    val settingsPublicAb get() = settingsStateAb.asStateFlow()
    /**
     * Initialized during construction, so flow A is created here. It shares the same flow object
     * as settingsStateA.
     */
    val settingsPublicB: StateFlow<*> = settingsStateA
    val settingsPublicP get() = settingsStateP.asStateFlow()
    val settingsPublicW get() = settingsStateW.asStateFlow()
    val settingsPublicAh get() = settingsStateAh.asStateFlow()
    val settingsPublicZ get() = settingsStateZ.asStateFlow()
    val settingsPublicJFlow get() = settingsStateJ.asStateFlow()
    /**
     * Initialized during construction, so flow D is created here. It shares the same flow object
     * as settingsStateD.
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
    val settingsPublicK get() = settingsStateK.asStateFlow()

    /**
     * These factories are evaluated only inside the lazy initializers above. Every new key needs a
     * factory, a lazy pair, and a listener branch, or its flow will never update after the first
     * read.
     */
    companion object {
        private fun initialSettingsA() = MutableStateFlow(DocumentsInfo.A_SHOW_BATTERY_MAH.value())

        private fun initialSettingsX() = MutableStateFlow(DocumentsInfo.X_BAR4_ID.value())

        private fun initialSettingsL() = MutableStateFlow(DocumentsInfo.L_SHOW_CELLS.value())

        private fun initialSettingsB() = MutableStateFlow(DocumentsInfo.B_SHOW_DETAILED_BATTERY.value())

        private fun initialSettingsC() = MutableStateFlow(DocumentsInfo.C_CLOCK_DISPLAY_MODE.value())

        private fun initialSettingsD() = MutableStateFlow(DocumentsInfo.D_CLOCK_ANIMATION_SPEED_PERCENT.value())

        private fun initialSettingsE() = MutableStateFlow(DocumentsInfo.E_CLOCK_FADE_START_DELAY_MS.value())

        private fun initialSettingsF() = MutableStateFlow(DocumentsInfo.F_CLOCK_FADE_TIME_MS.value())

        private fun initialSettingsG() = MutableStateFlow(DocumentsInfo.G_SHOW_HOME_CLOCK.value())

        private fun initialSettingsH() = MutableStateFlow(DocumentsInfo.H_CLOCK_OVERLAY_HORIZONTAL_ALIGN.value())

        private fun initialSettingsI() = MutableStateFlow(DocumentsInfo.I_CLOCK_OVERLAY_VERTICAL_ALIGN.value())

        // This is the same ordinal lookup the listener uses, so both paths fail the same way on an
        // index outside entries.
        private fun initialSettingsJ() = MutableStateFlow(CidDivider.entries[DocumentsInfo.J_CLOCK_WIDGET_TEXT_ALIGNMENT.value()])

        private fun initialSettingsK() = MutableStateFlow(DocumentsInfo.K_SHOW_SEED.value())

        private fun initialSettingsM() = MutableStateFlow(DocumentsInfo.M_CELL_DISPLAY_DETAIL.value())

        // Ordinal lookup into PciDisplayFormat.entries. It must stay consistent with the listener
        // branch for N.
        private fun initialSettingsN() = MutableStateFlow(PciDisplayFormat.entries[DocumentsInfo.N_CELL_SIGNAL_LABEL_SOURCE.value()])

        private fun initialSettingsO() = MutableStateFlow(DocumentsInfo.O_CELL_GAP_DP.value())

        private fun initialSettingsP() = MutableStateFlow(DocumentsInfo.P_CELL_TEXT_SIZE.value())

        private fun initialSettingsQ() = MutableStateFlow(DocumentsInfo.Q_CELL_TEXT_TOP_MARGIN.value())

        private fun initialSettingsR() = MutableStateFlow(DocumentsInfo.R_SHOW_HORIZONTAL_BARS.value())

        private fun initialSettingsS() = MutableStateFlow(DocumentsInfo.S_HORIZONTAL_BAR_GAP.value())

        // Ordinal lookup into UnitsOfMeasurement.entries. It must stay consistent with the
        // listener branch for T.
        private fun initialSettingsT() = MutableStateFlow(UnitsOfMeasurement.entries[DocumentsInfo.T_HORIZONTAL_BAR_SPEED_UNITS.value()])

        private fun initialSettingsU() = MutableStateFlow(DocumentsInfo.U_BAR1_ID.value())

        private fun initialSettingsV() = MutableStateFlow(DocumentsInfo.V_BAR2_ID.value())

        private fun initialSettingsW() = MutableStateFlow(DocumentsInfo.W_BAR3_ID.value())

        private fun initialSettingsY() = MutableStateFlow(DocumentsInfo.Y_BAR5_ID.value())

        private fun initialSettingsZ() = MutableStateFlow(DocumentsInfo.Z_BAR6_ID.value())

        private fun initialSettingsAa() = MutableStateFlow(DocumentsInfo.AA_BAR7_ID.value())

        private fun initialSettingsAb() = MutableStateFlow(DocumentsInfo.AB_BAR8_ID.value())

        private fun initialSettingsAc() = MutableStateFlow(DocumentsInfo.AC_SYNTH_BRIGHTNESS.value())

        private fun initialSettingsAd() = MutableStateFlow(DocumentsInfo.AD_SYNTH_BRIGHTNESS_VARIETY.value())

        private fun initialSettingsAe() = MutableStateFlow(DocumentsInfo.AE_LOG_LEVEL.value())

        private fun initialSettingsAf() = MutableStateFlow(DocumentsInfo.AF_BATTERY_TEXT_X_OFFSET.value())

        private fun initialSettingsAg() = MutableStateFlow(DocumentsInfo.AG_BATTERY_TEXT_Y_OFFSET.value())

        private fun initialSettingsAh() = MutableStateFlow(DocumentsInfo.AH_LOG_UNKNOWN_CELLS.value())

        // Ordinal lookup into AdsCatalog.entries. It must stay consistent with the listener branch
        // for Ai.
        private fun initialSettingsAi() = MutableStateFlow(AdsCatalog.entries[DocumentsInfo.AI_BATTERY_CHARGING_ANIMATION.value()])

        private fun initialSettingsAj() = MutableStateFlow(DocumentsInfo.AJ_BATTERY_CHARGING_FPS.value())

        private fun initialSettingsAk() = MutableStateFlow(DocumentsInfo.AK_BATTERY_BAR_THICKNESS.value())

        private fun initialSettingsAl() = MutableStateFlow(DocumentsInfo.AL_BATTERY_MIN_BAR_WIDTH.value())

        private fun initialSettingsAm() = MutableStateFlow(DocumentsInfo.AM_SHOW_CONNECTION_INDICATOR.value())

        private fun initialSettingsAn() = MutableStateFlow(DocumentsInfo.AN_FORCE_LOCATION_BAR_MODE.value())

        private fun initialSettingsAo() = MutableStateFlow(DocumentsInfo.AO_CELL_HZ_RELATIVE_TO_SIGNAL.value())

        private fun initialSettingsAp() = MutableStateFlow(DocumentsInfo.AP_CELL_PIE_ANIMATION.value())

        private fun initialSettingsAq() = MutableStateFlow(DocumentsInfo.AQ_CELL_PIE_ANIMATION_FPS.value())

        private fun initialSettingsAr() = MutableStateFlow(DocumentsInfo.AR_CELL_SCANNER_ANIMATION.value())

        private fun initialSettingsAs() = MutableStateFlow(DocumentsInfo.AS_CELL_SCANNER_SCALE_MODE.value())

        private fun initialSettingsAt() = MutableStateFlow(DocumentsInfo.AT_CELL_CENTER_SIGNAL_BAR.value())

        private fun initialSettingsAu() = MutableStateFlow(DocumentsInfo.AU_CELL_GROWTH_ANIMATION.value())

    }
}
