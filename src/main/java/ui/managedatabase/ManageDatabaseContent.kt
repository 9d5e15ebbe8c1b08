/*
 * Builds the database-management settings screen as one scrolling lazy list of clickable rows,
 * category headers and checkboxes, in the order shown. The caller supplies the behavior. Five
 * plain rows pass their own key string to handlePreferenceClick, and the two clear rows call
 * dedicated no-argument callbacks. Each of the four checkboxes takes its key and default from an
 * AppSettings entry, and only the showSignalUnits one is gated by importExportEnabled. Every title
 * and summary is a small private composable that renders one string resource with Text.
 */
package ui.managedatabase

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.dalvavel.netmonitor.R
import app.preference.ui.checkboxPreference
import app.preference.ui.preference
import app.preference.ui.preferenceCategory
import app.quadano.AppSettings

/**
 * Each plain row passes handlePreferenceClick the same literal it uses as its item key, so
 * renaming a key here means the caller's matching string must change too.
 */
@Composable
fun ManageDatabaseContent(
    importExportEnabled: Boolean,
    handlePreferenceClick: (String) -> Unit,
    handleClearClfDb: () -> Unit,
    handleClearGeolocationDb: () -> Unit,
) {
    // The LazyColumn content lambda is a non-composable list builder, so stringResource cannot be
    // called there. The context is captured here so that category titles can be resolved with
    // getString and used as keys. Those keys are therefore locale-dependent strings.
    val context = LocalContext.current
    // Item keys must be unique within this list, because LazyColumn rejects duplicate keys at
    // runtime. Keep the literal keys, the AppSettings keys and the localized category titles
    // distinct from one another.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // Rows appear in call order, so moving a call moves the row on screen.
        preference(
            key = "key_manage_db_backup",
            title = { title() },
            summary = {
                summary()
            },
            onClick = { handlePreferenceClick("key_manage_db_backup") }
        )
        preference(
            key = "key_manage_db_export_cell_log",
            title = { titleTwo() },
            summary = {
                summaryExportPublicKFDB()
            },
            onClick = { handlePreferenceClick("key_manage_db_export_cell_log") }
        )
        // The category's localized title doubles as its item key.
        preferenceCategory(
            key = context.getString(R.string.manage_db_category_export_kf),
            title = { categoryExport() }
        )
        // This row has no summary slot, so it shows only its title.
        preference(
            key = "key_manage_db_export",
            title = { titleThree() },
            onClick = { handlePreferenceClick("key_manage_db_export") }
        )
        // The cast assumes AppSettings stores a Boolean default for this entry; any other type
        // throws ClassCastException while the list is built.
        checkboxPreference(
            key = AppSettings.showMapLegend.key,
            defaultValue = AppSettings.showMapLegend.defaultValue as Boolean,
            title = {
                titleFour()
            },
            summary = {
                summaryProductionMCCJSONCFB()
            },
            modifier = Modifier.fillMaxWidth()
        )
        // Headers are ordinary list items, and grouping comes only from list order. The rows after
        // this one, up to the next header, read as one section.
        preferenceCategory(
            key = context.getString(R.string.manage_db_category_import_kf),
            title = { categoryImport() }
        )
        checkboxPreference(
            key = AppSettings.showTimeline.key,
            defaultValue = AppSettings.showTimeline.defaultValue as Boolean,
            title = {
                titleFive()
            },
            summary = {
                summarySignatureMCCJSONCFB()
            },
            modifier = Modifier.fillMaxWidth()
        )
        // Both values are read each time the list builder runs. The Boolean cast follows the same
        // rule as the other checkboxes.
        val importKey = AppSettings.showSignalUnits.key
        val importDefaultValue = AppSettings.showSignalUnits.defaultValue as Boolean
        // This checkbox is only enabled while import/export is available.
        checkboxPreference(
            key = importKey,
            defaultValue = importDefaultValue,
            title = {
                titleSix()
            },
            summary = {
                summaryImportMCCJSONCFB()
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = importExportEnabled,
        )
        // The import and download rows are not gated by importExportEnabled. Only the checkbox
        // above is.
        preference(
            key = "key_manage_db_import",
            title = { titleSeven() },
            onClick = { handlePreferenceClick("key_manage_db_import") }
        )
        preference(
            key = "key_manage_db_download",
            title = { titleEight() },
            onClick = { handlePreferenceClick("key_manage_db_download") }
        )
        // This row never reaches handlePreferenceClick, so "pref_clear_db" is not among the keys
        // the caller dispatches on.
        preference(
            key = "pref_clear_db",
            title = { titleNine() },
            summary = {
                summaryClearPelvaRaDatabase()
            },
            onClick = { handleClearClfDb() }
        )
        preferenceCategory(
            key = context.getString(R.string.manage_db_category_db_crowd_cell_log),
            title = { manage_db_category_db_crowd_cell_log() }
        )
        checkboxPreference(
            key = AppSettings.showCellDetails.key,
            defaultValue = AppSettings.showCellDetails.defaultValue as Boolean,
            title = {
                titleTen()
            },
            summary = {
                summaryAndroidGPSTagJSONCFB()
            },
            modifier = Modifier.fillMaxWidth()
        )
        // Like the other clear row, this one calls its own callback rather than passing a key.
        preference(
            key = "pref_clear_geolocation_db",
            title = { titleEleven() },
            summary = {
                summaryClearCellGeolocationDatabase()
            },
            onClick = { handleClearGeolocationDb() }
        )
    }
}

/**
 * Each helper is composable because stringResource must run in composition. Passing them as slot
 * lambdas defers the resource lookup until the slot composes.
 */
@Composable
private fun title() = Text(text = stringResource(R.string.manage_db_backup_title))

@Composable
private fun summary() = Text(text = stringResource(R.string.manage_db_backup_summary))

@Composable
private fun titleTwo() = Text(text = stringResource(R.string.manage_db_export_title))

@Composable
private fun summaryExportPublicKFDB() = Text(text = stringResource(R.string.manage_db_export_summary))

/**
 * This resolves the same resource used as the export category's item key, so the header text and
 * key are the same string.
 */
@Composable
private fun categoryExport() = Text(text = stringResource(R.string.manage_db_category_export_kf))

@Composable
private fun titleThree() = Text(text = stringResource(R.string.manage_db_export_60_days_title))

@Composable
private fun titleFour() = Text(text = stringResource(R.string.manage_db_export_kf_json_cfb_title))

@Composable
private fun summaryProductionMCCJSONCFB() = Text(text = stringResource(R.string.manage_db_export_kf_json_cfb_summary))

@Composable
private fun categoryImport() = Text(text = stringResource(R.string.manage_db_category_import_kf))

@Composable
private fun titleFive() = Text(text = stringResource(R.string.manage_db_export_kf_json_sig_cfb_title))

@Composable
private fun summarySignatureMCCJSONCFB() = Text(text = stringResource(R.string.manage_db_export_kf_json_sig_cfb_summary))

@Composable
private fun titleSix() = Text(text = stringResource(R.string.manage_db_import_kf_json_cfb_title))

@Composable
private fun summaryImportMCCJSONCFB() = Text(text = stringResource(R.string.manage_db_import_kf_json_cfb_summary))

@Composable
private fun titleSeven() = Text(text = stringResource(R.string.manage_db_import_title))

@Composable
private fun titleEight() = Text(text = stringResource(R.string.manage_db_download_production_title))

@Composable
private fun titleNine() = Text(text = stringResource(R.string.pref_clear_cell_log_database_title))

@Composable
private fun summaryClearPelvaRaDatabase() = Text(text = stringResource(R.string.pref_clear_cell_log_database_summary))

@Composable
private fun manage_db_category_db_crowd_cell_log() = Text(text = stringResource(R.string.manage_db_category_db_crowd_cell_log))

@Composable
private fun titleTen() = Text(text = stringResource(R.string.manage_db_android_gps_tag_json_cfb_title))
@Composable
private fun summaryAndroidGPSTagJSONCFB() = Text(text = stringResource(R.string.manage_db_android_gps_tag_json_cfb_summary))

@Composable
private fun titleEleven() = Text(text = stringResource(R.string.pref_clear_geolocation_db_title))

@Composable
private fun summaryClearCellGeolocationDatabase() = Text(text = stringResource(R.string.pref_clear_geolocation_db_summary))
