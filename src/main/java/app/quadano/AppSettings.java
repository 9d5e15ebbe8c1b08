/*
 * Declares the app's stored settings as static, typed preference handles. Each handle pairs a
 * SharedPreferences key with a default and reads or writes through the provider installed on
 * Preference. Handles hold no value themselves, so every getValue reads current storage and every
 * setValue writes it. All fields are built during class initialisation, and handles keyed by a
 * string resource resolve that resource through the provider's Context at that moment, so the
 * provider must be installed before AppSettings is first touched.
 */
package app.quadano;

import activity.compose.CidDivider;
import app.ads.LocationSource;
import app.ads.TextFormat;
import app.discord.DiscordInviteDialogState;
import com.dalvavel.netmonitor.R;

/**
 * Holds only static handles. The stored key string, not the field name, decides which saved value
 * a handle reads, so renaming a field is harmless but changing a key leaves earlier saved values
 * unread.
 */
public abstract class AppSettings {
    /**
     * Defaults to null, so getValue returns null until something has been saved under this key.
     */
    public static final StringPreference cellConfigJson = new StringPreference("cell_config_json", null);
    /**
     * Key and default come from string resources, and the default resource text is parsed with
     * Integer.valueOf during class initialisation, so a non-numeric default would make AppSettings
     * fail to load.
     */
    public static final IntStringPreference signalScanMode = new IntStringPreference(R.string.signalScanModeKey, R.string.signalScanModeDefault);
    public static final BooleanPreference showCellInfoTable = new BooleanPreference(R.string.showCellInfoTableKey, true);
    public static final BooleanPreference scanWifi = new BooleanPreference("scan_wifi", true);
    /**
     * Stored under the key held in the pref_request_geolocation_key resource, so it shares saved
     * data with anything else reading that key.
     */
    public static final BooleanPreference showCellDetails = new BooleanPreference(R.string.pref_request_geolocation_key, true);
    public static final BooleanPreference showSignalPlot = new BooleanPreference("show_signal_plot", true);
    public static final BooleanPreference showGpsLocationInfo = new BooleanPreference("show_gps_location_info", true);

    public static final BooleanPreference showAsColumnLayout = new BooleanPreference("show_as_column_layout", true);
    public static final BooleanPreference showNeighboringCells = new BooleanPreference("show_neighboring_cells", true);
    public static final BooleanPreference showInfo = new BooleanPreference("show_info", true);
    public static final BooleanPreference showStatusBar = new BooleanPreference(R.string.showStatusBarKey, true);

    public static final BooleanPreference showNrGnodebIdAndCi = new BooleanPreference("show_nr_gnodeb_id_and_ci", false);
    /**
     * Stores a CidDivider ordinal, starting at the Default constant; reordering that enum's
     * constants would change the meaning of values already saved.
     */
    public static final IntPreference cidDivider = new IntPreference("cid_divider", CidDivider.Default.ordinal());
    public static final BooleanPreference showLteEnodebSector = new BooleanPreference("show_lte_enodeb_sector", true);
    public static final IntPreference nrGnodebIdBitLength = new IntPreference("nr_gnodeb_id_bit_length", 22);
    /**
     * Saves a PciDisplayFormat ordinal: 0 for PCI, the default, and 1 for SSS_PSS.
     */
    public static final IntPreference pciDisplayFormat = new IntPreference("pci_display_format", PciDisplayFormat.PCI.ordinal());
    public static final BooleanPreference showCellBannerV2 = new BooleanPreference("show_cell_banner_v2", true);
    public static final BooleanPreference showShizukuBanner = new BooleanPreference("show_shizuku_banner", true);
    public static final BooleanPreference showMapBanner = new BooleanPreference("show_map_banner", true);
    public static final BooleanPreference showGetDocsDialog = new BooleanPreference("show_get_docs_dialog", true);
    public static final BooleanPreference showMapLegend = new BooleanPreference(R.string.pref_search_without_lac_key, false);
    public static final BooleanPreference showTimeline = new BooleanPreference(R.string.pref_mark_search_without_lac_key, false);

    public static final BooleanPreference showRateApp = new BooleanPreference("show_rate_app", true);
    public static final BooleanPreference autocenterEnabled = new BooleanPreference("pref_autocenter", false);
    public static final BooleanPreference combineBySectorEnabledV2 = new BooleanPreference("combine_by_sector_enabled_v2", true);
    public static final IntPreference cdmaCidSectorPosition = new IntPreference("cdma_cid_sector_position", 0);
    public static final IntPreference gsmWcdmaCidSectorPosition = new IntPreference("gsm_wcdma_cid_sector_position", 0);
    public static final IntPreference mapType = new IntPreference("pref_map_type", 1);
    public static final BooleanPreference showOperator = new BooleanPreference("pref_show_operator", false);
    public static final BooleanPreference showDate = new BooleanPreference("pref_show_date", false);
    public static final IntPreference logSortOrder = new IntPreference("pref_log_sort_order", 0);
    public static final StringPreference operatorsFilter = new StringPreference("operators_filter", null);
    public static final StringPreference mapSource = new StringPreference("map_source", "google_maps");

    public static final BooleanPreference useDbmLevels = new BooleanPreference(R.string.pref_use_dbm_levels_key, false);
    public static final IntPreference lteTaConversion = new IntPreference("lte_ta_conversion", 0);
    /**
     * Stores the LocationSource ordinal.
     */
    public static final IntPreference locationSource = new IntPreference("location_source", LocationSource.ANDROID.ordinal());
    public static final BooleanPreference scanLocation = new BooleanPreference("scan_location", true);
    /**
     * Theme and the other IntStringPreference handles save their number as text, while
     * IntPreference handles save a real int; a key must keep one type, because SharedPreferences
     * typed getters throw ClassCastException when the stored type differs.
     */
    public static final IntStringPreference themeMode = new IntStringPreference(R.string.pref_theme_id_key, R.string.pref_theme_id_default);
    public static final BooleanPreference showSignalUnits = new BooleanPreference(R.string.pref_clear_cell_db_on_start_key, false);
    public static final BooleanPreference showAdvancedInfo = new BooleanPreference(R.string.showAdvancedInfoKey, false);

    public static final IntStringPreference signalUnitFormat = new IntStringPreference(R.string.signalUnitFormatKey, R.string.signalUnitFormatDefault);
    /**
     * The default text "5" is parsed once into the long 5; the stored value stays text and falls
     * back to 5 if it no longer parses, and scanDistanceSeconds below uses the same default.
     */
    public static final LongStringPreference scanIntervalSeconds = new LongStringPreference(R.string.scanIntervalSecondsKey, "5");
    public static final LongStringPreference scanDistanceSeconds = new LongStringPreference(R.string.scanDistanceSecondsKey, "5");
    public static final IntStringPreference speedUnitFormat = new IntStringPreference(R.string.speedUnitFormatKey, R.string.speedUnitFormatDefault);
    /**
     * Picks the distance default once, at class initialisation: the metric default resource when
     * TextFormat.defaultUnit() returns METRIC, otherwise the imperial one; a later change of that
     * unit does not alter this default.
     */
    public static final IntStringPreference distanceUnitFormat = new IntStringPreference(R.string.distanceUnitFormatKey, TextFormat.defaultUnit() == UnitsOfMeasurement.METRIC ? R.string.distanceUnitFormatMetricDefault : R.string.distanceUnitFormatImperialDefault);
    public static final StringPreference pscFilter = new StringPreference("psc_filter", null);
    public static final StringPreference cidFilter = new StringPreference("cid_filter", null);
    public static final BooleanPreference keepScreenOn = new BooleanPreference("pref_keep_screen_on", false);
    public static final BooleanPreference showOnlyWithoutLocation = new BooleanPreference("show_only_without_location", false);
    /**
     * Starts at 3 until a value is saved; the handle never changes the count on its own, so
     * counting is up to callers.
     */
    public static final IntPreference freeRequestsLeft = new IntPreference("free_requests_left", 3);
    public static final IntPreference usedCreditsCount = new IntPreference("used_credits_count", 0);
    public static final IntPreference creditsLeftCount = new IntPreference("credits_left_count", 0);
    /**
     * Saves a DiscordInviteDialogState.InviteStatus ordinal, defaulting to FIRST_LAUNCH, so that
     * enum's constant order must stay stable.
     */
    public static final IntPreference showDiscordInviteStatus = new IntPreference("show_discord_invite_status", DiscordInviteDialogState.InviteStatus.FIRST_LAUNCH.ordinal());

    public static final IntStringPreference bannerRefreshMode = new IntStringPreference(R.string.bannerRefreshModeKey, R.string.bannerRefreshModeDefault);
    /**
     * The defaults of 5, 5 and 32 here and in the next two handles apply only while their keys are
     * absent; isStored tells that case apart from a saved equal value.
     */
    public static final IntPreference gpsLogMinTimeIntervalSeconds = new IntPreference("gps_log_min_time_interval_seconds", 5);
    public static final IntPreference gpsLogMinDistanceMeters = new IntPreference("gps_log_min_distance_meters", 5);
    public static final IntPreference gpsLogMinAccuracyMeters = new IntPreference("gps_log_min_accuracy_meters", 32);
    public static final IntPreference defaultTabIndex = new IntPreference("default_tab_index", 0);
    public static final BooleanPreference mapSwipeEnabled = new BooleanPreference("map_swipe_enabled", false);
    public static final IntPreference interstitialDownloadCount = new IntPreference("interstitial_download_count", 0);
    public static final IntPreference interstitialSearchCount = new IntPreference("interstitial_search_count", 0);
    public static final IntPreference promotionBannerRevision = new IntPreference("promotion_banner_revision", 0);
    public static final BooleanPreference backgroundMonitoring = new BooleanPreference("background_monitoring", true);
}
