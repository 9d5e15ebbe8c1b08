/*
 * Builds the app's settings screen as a lazy list of rows bound to stored keys, plus click-only
 * rows that report their key to the caller. DualPaneSettingsScaffold wraps the list in
 * PreferenceItem and watches the preference flow for changed keys. On wide screens it splits the
 * preferences and the links into two panes. Choice lists are mostly stored as index strings
 * through indexList, and the seconds fields store numeric text.
 */
package ui.settings

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import app.ads.SignalUnits
import app.preference.ui.checkboxPreference
import app.preference.ui.listPreference
import app.preference.ui.preference
import app.preference.ui.preferenceCategory
import app.preference.ui.textFieldPreference
import app.quadano.AppSettings
import app.quadano.UnitsOfMeasurement
import com.dalvavel.netmonitor.R
import preference.PreferenceItem
import preference.rememberPreferenceState

/**
 * The keys the settings list and the CID page write; reset settings removes them.
 */
internal fun settingsKeys() = listOf(
    AppSettings.themeMode, AppSettings.defaultTabIndex, AppSettings.mapSwipeEnabled,
    AppSettings.showStatusBar, AppSettings.showCellInfoTable, AppSettings.showAdvancedInfo,
    AppSettings.useDbmLevels, AppSettings.signalScanMode, AppSettings.signalUnitFormat,
    AppSettings.speedUnitFormat, AppSettings.distanceUnitFormat, AppSettings.bannerRefreshMode,
    AppSettings.scanWifi, AppSettings.scanIntervalSeconds, AppSettings.scanDistanceSeconds,
    AppSettings.cellConfigJson, AppSettings.cidDivider, AppSettings.cdmaCidSectorPosition,
    AppSettings.gsmWcdmaCidSectorPosition, AppSettings.showLteEnodebSector,
    AppSettings.showNrGnodebIdAndCi, AppSettings.nrGnodebIdBitLength,
).map { it.key }

/**
 * Wide screens show the preferences and the links side by side; both panes edit the same store.
 */
@Composable
fun DualPaneSettingsScaffold(
    viewModel: PrefChangeViewModel,
    onPreferenceClick: (String) -> Unit,
    onPrefChanged: (String) -> Unit,
) {
    // Reports each key whose value differs between two emissions of the list's preferences.
    LaunchedEffect(viewModel.prefFlow) {
        // Seeding from the current value means an emission equal to the starting map reports
        // nothing. Keys from both maps are checked, so a theme going from "0" to "1" reports the
        // theme key, and a key that disappears is compared as its old value against null.
        var previous = viewModel.prefFlow.value.getMap()
        viewModel.prefFlow.collect { prefs ->
            val current = prefs.getMap()
            (current.keys + previous.keys).filter { current[it] != previous[it] }.forEach(onPrefChanged)
            // Moving the baseline forward reports each change once, against the emission just
            // before it.
            previous = current
        }
    }
    // These two stored values, read as strings, become the default values of their lists below.
    val distanceUnit = AppSettings.distanceUnitFormat.value.toString()
    val bannerRefreshMode = AppSettings.bannerRefreshMode.value.toString()
    PreferenceItem(viewModel.prefFlow) {
        // Screens 600 dp wide and up get two panes of equal weight. Each pane is the same
        // SettingsContent with one half turned off, so the left shows only preferences and the
        // right only the links.
        if (LocalConfiguration.current.screenWidthDp >= 600) {
            Row(modifier = Modifier.fillMaxSize()) {
                SettingsContent(
                    viewModel.locationEnabled, viewModel.legacyAndroid, distanceUnit, bannerRefreshMode, onPreferenceClick,
                    modifier = Modifier.weight(1f), showLinks = false,
                )
                SettingsContent(
                    viewModel.locationEnabled, viewModel.legacyAndroid, distanceUnit, bannerRefreshMode, onPreferenceClick,
                    modifier = Modifier.weight(1f), showPreferences = false,
                )
            }
        } else {
            SettingsContent(viewModel.locationEnabled, viewModel.legacyAndroid, distanceUnit, bannerRefreshMode, onPreferenceClick)
        }
    }
}

/**
 * The settings list. It must sit inside [PreferenceItem], which supplies the preferences it edits;
 * [onSelected] gets the key of a row that only reacts to clicks.
 */
@Composable
fun SettingsContent(
    locationEnabled: Boolean?,
    legacyAndroid: Boolean,
    distanceUnit: String,
    bannerRefreshMode: String,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier.fillMaxSize(),
    showPreferences: Boolean = true,
    showLinks: Boolean = true,
) {
    // Order matters here: the stored theme index picks a name from this list, so the default "2"
    // below shows the third name, the system theme.
    val themeNames = listOf(
        stringResource(R.string.pref_theme_light),
        stringResource(R.string.pref_theme_dark),
        stringResource(R.string.pref_theme_system),
    )
    // In Home's page order (HomeTab), as the stored index picks the page.
    val tabNames = listOf(
        stringResource(R.string.pref_tab_signal),
        stringResource(R.string.pref_tab_cell),
        stringResource(R.string.pref_tab_log),
        stringResource(R.string.pref_tab_map),
        stringResource(R.string.pref_tab_wifi),
    )
    val distanceNames = listOf(stringResource(R.string.pref_metric), stringResource(R.string.pref_imperial))
    val modeFormat = stringResource(R.string.pref_mode)
    val locationOff = stringResource(R.string.pref_location_off)
    LazyColumn(modifier = modifier) {
        if (showPreferences) {
            preferenceCategory("category_general", { Text(stringResource(R.string.pref_category_general)) })
            // Three theme choices, stored as "0" to "2"; an unknown stored string shows empty
            // text.
            indexList(AppSettings.themeMode.key, "2", 3, R.string.pref_theme_title) { themeNames[it] }
            // The default tab is stored as an Int index, unlike the string-index lists. An index
            // outside tabNames shows empty text instead of throwing.
            listPreference(
                key = AppSettings.defaultTabIndex.key,
                defaultValue = 0,
                values = tabNames.indices.toList(),
                title = { Text(stringResource(R.string.pref_default_tab_title)) },
                valueToText = { idx, _ -> AnnotatedString(tabNames.getOrElse(idx) { "" }) },
            )
            checkboxPreference(AppSettings.mapSwipeEnabled.key, false, { Text(stringResource(R.string.pref_map_swipe_title)) })
            checkboxPreference(AppSettings.showStatusBar.key, true, { Text(stringResource(R.string.pref_status_bar_title)) })

            preferenceCategory("category_cell", { Text(stringResource(R.string.pref_category_cell)) })
            checkboxPreference(AppSettings.showCellInfoTable.key, true, { Text(stringResource(R.string.pref_cell_info_table_title)) })
            checkboxPreference(AppSettings.showAdvancedInfo.key, false, { Text(stringResource(R.string.pref_advanced_info_title)) })
            checkboxPreference(AppSettings.useDbmLevels.key, false, { Text(stringResource(R.string.pref_use_dbm_levels_title)) })
            // Mode choices are shown one-based through the pref_mode format, so a stored "0" is
            // shown with 1.
            indexList(AppSettings.signalScanMode.key, "0", 2, R.string.pref_signal_scan_mode_title) { modeFormat.format(it + 1) }
            // The choice count follows the SignalUnits entries, so a new entry adds a choice named
            // by its enum name.
            indexList(AppSettings.signalUnitFormat.key, "0", SignalUnits.entries.size, R.string.pref_signal_unit_title) {
                SignalUnits.entries[it].name
            }
            // Click-only rows store nothing; the caller decides what their key opens.
            clickRow("pref_cid_presentation_key", R.string.pref_cid_presentation_title, onSelected)
            clickRow("pref_shizuku_key", R.string.pref_shizuku_title, onSelected)
            // The conversion of legacy signal values matters only before Android Q.
            if (legacyAndroid) {
                clickRow("pref_cell_config_key", R.string.pref_cell_config_title, onSelected)
            }

            preferenceCategory("category_units", { Text(stringResource(R.string.pref_category_units)) })
            // The choices follow the UnitsOfMeasurement entries, each shown by its speedUnit.
            indexList(AppSettings.speedUnitFormat.key, "0", UnitsOfMeasurement.entries.size, R.string.pref_speed_unit_title) {
                UnitsOfMeasurement.entries[it].speedUnit
            }
            // The default comes from the stored distance unit passed in. There are only two
            // choices: metric at 0 and imperial at 1.
            indexList(AppSettings.distanceUnitFormat.key, distanceUnit, distanceNames.size, R.string.pref_distance_unit_title) {
                distanceNames[it]
            }

            preferenceCategory("category_scan", { Text(stringResource(R.string.pref_category_scan)) })
            // The location-off summary shows only when locationEnabled is exactly false; null
            // shows no summary.
            checkboxPreference(
                AppSettings.scanWifi.key,
                true,
                { Text(stringResource(R.string.pref_scan_wifi_title)) },
                summary = if (locationEnabled == false) ({ Text(locationOff) }) else null,
            )
            // Both seconds fields default to "5" and keep only whole numbers.
            secondsField(AppSettings.scanIntervalSeconds.key, R.string.pref_scan_interval_title)
            secondsField(AppSettings.scanDistanceSeconds.key, R.string.pref_scan_distance_title)
            indexList(AppSettings.bannerRefreshMode.key, bannerRefreshMode, 2, R.string.pref_banner_refresh_title) {
                modeFormat.format(it + 1)
            }
        }
        // The links section is the only part shown in the right pane of the dual layout.
        if (showLinks) {
            preferenceCategory("category_about", { Text(stringResource(R.string.pref_category_about)) })
            clickRow("pref_rate_it_key", R.string.pref_rate_it_title, onSelected)
            clickRow("pref_join_discord_key", R.string.pref_join_discord_title, onSelected)
            clickRow("pref_privacy_policy_key", R.string.pref_privacy_policy_title, onSelected)
            clickRow("pref_help_key", R.string.pref_help_title, onSelected)
            clickRow("pref_about_key", R.string.pref_about_title, onSelected)
        }
    }
}

// A list of [count] choices stored as the string of their index, as IntStringPreference reads it.
private fun LazyListScope.indexList(key: String, defaultValue: String, count: Int, title: Int, name: (Int) -> String) =
    listPreference(
        key = key,
        defaultValue = defaultValue,
        values = (0 until count).map { it.toString() },
        title = { Text(stringResource(title)) },
        valueToText = { _, value -> AnnotatedString((value as String).toIntOrNull()?.takeIf { it in 0 until count }?.let(name) ?: "") },
    )

/**
 * Builds a row that writes nothing and only hands its own key to onSelected.
 */
private fun LazyListScope.clickRow(key: String, title: Int, onSelected: (String) -> Unit) =
    preference(key, { Text(stringResource(title)) }, onClick = { onSelected(key) })

// Seconds stored as a string, as LongStringPreference reads it.
private fun LazyListScope.secondsField(key: String, title: Int) = item(key = key) {
    // textToValue turns accepted text into a canonical number string, so "007" is stored as "7".
    // Text that is not a whole number, such as "5s" or "", gives null. The summary reads the same
    // key again and shows the stored string.
    textFieldPreference(
        state = rememberPreferenceState(key, "5"),
        title = { Text(stringResource(title)) },
        textToValue = { it.toLongOrNull()?.toString() },
        summary = { Text(rememberPreferenceState(key, "5").value) },
    )
}
