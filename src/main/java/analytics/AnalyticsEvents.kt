/*
 * Builds the AnalyticsEvent2 values the app reports, grouped by feature in nested objects. Events
 * without parameters are vals created once with their object. The rest are functions that start a
 * new AnalyticsEvent2 on each call and chain with-calls that add named params. Boolean preference
 * changes all go through one private helper, so their names share one pattern.
 */
package analytics

import app.analytics2.AnalyticsEvent2
import app.promotion.PromoAction

/**
 * Event names follow the app's Firebase style, "section__action".
 */
object AnalyticsEvents {

    /**
     * Each parameterless event is one instance, created when AnalyticsEvents is first used and
     * handed out on every read.
     */
    val APP_UPDATE_COMPLETE_CLICKED = AnalyticsEvent2("app_update__complete_clicked")
    val DISCORD_INVITE_JOIN_CLICKED = AnalyticsEvent2("discord_invite__join_clicked")
    val RATE_IT_CLICKED = AnalyticsEvent2("settings__rate_it_clicked")
    val PRIVACY_POLICY_CLICKED = AnalyticsEvent2("settings__privacy_policy_clicked")
    val ABOUT_CLICKED = AnalyticsEvent2("settings__about_clicked")
    val CELL_CONFIG_CLICKED = AnalyticsEvent2("settings__cell_config_clicked")

    /**
     * Only variants_count varies: 3 variants gives service_menu__opened with variants_count=3.
     */
    fun serviceMenuOpened(variantsCount: Int) = AnalyticsEvent2("service_menu__opened")
        .withInt("variants_count", variantsCount)

    /**
     * Every link shares the home__link_clicked event, and the name param tells them apart.
     */
    fun linkClicked(name: String) = AnalyticsEvent2("home__link_clicked").withString("name", name)

    /**
     * dismissType is sent as its value string, and languageCode goes under the key language.
     */
    fun bannerDismissed(dismissType: PromoAction, revision: Int, languageCode: String) =
        AnalyticsEvent2("promotion_banner__dismissed")
            .withString("dismiss_type", dismissType.value)
            .withInt("revision", revision)
            .withString("language", languageCode)

    /**
     * One param per page name, holding the seconds spent on it.
     */
    fun pageTimes(pageTimes: kotlin.collections.Map<String, Long>) = AnalyticsEvent2("home__page_times").apply {
        // Inside apply, the result of each withLong is dropped and the event created here is
        // returned; an entry ("cell", 12) is passed as withLong("cell", 12).
        pageTimes.forEach { (page, seconds) -> withLong(page, seconds) }
    }

    /**
     * skuType is nullable and is handed to withString as given.
     */
    fun billingPurchaseFinished(sku: String, skuType: String?) = AnalyticsEvent2("billing__purchase_finished")
        .withString("sku", sku)
        .withString("sku_type", skuType)

    /**
     * Yields "<section>__pref_<pref>_changed" with a boolean value param: ("cell", "show_info",
     * true) gives cell__pref_show_info_changed with value=true.
     */
    private fun prefChanged(section: String, pref: String, value: Boolean) =
        AnalyticsEvent2("${section}__pref_${pref}_changed").withBoolean("value", value)

    object App {
        // Returns a new event object on every call, unlike the vals above.
        fun appStart() = AnalyticsEvent2("app__start")
    }

    object FetchTimingEvents {
        /**
         * activated is nullable and is handed to withBoolean as given, next to the success and
         * time_spent params.
         */
        fun fetchTiming(success: Boolean, timeSpent: Long, activated: Boolean?) =
            AnalyticsEvent2("remote_config__fetch_timing")
                .withBoolean("success", success)
                .withLong("time_spent", timeSpent)
                .withBoolean("activated", activated)
    }

    /**
     * Section names come from the feature, not the object: the date and operator toggles report
     * under log, and Wi-Fi scanning reports under wifi.
     */
    object Pref {
        fun prefShowAsColumnLayoutChanged(value: Boolean) = prefChanged("cell", "show_as_column_layout", value)
        fun prefShowGpsLocationInfoChanged(value: Boolean) = prefChanged("cell", "show_gps_location_info", value)
        fun prefShowInfoChanged(value: Boolean) = prefChanged("cell", "show_info", value)
        fun prefShowNeighboringCellsChanged(value: Boolean) = prefChanged("cell", "show_neighboring_cells", value)
        fun prefShowSignalPlotChanged(value: Boolean) = prefChanged("cell", "show_signal_plot", value)
        fun prefScanWifiChanged(value: Boolean) = prefChanged("wifi", "scan_wifi", value)
        fun prefShowDateChanged(value: Boolean) = prefChanged("log", "show_date", value)
        fun prefShowOperatorChanged(value: Boolean) = prefChanged("log", "show_operator", value)
        fun prefRequestGeolocationChanged(value: Boolean) = prefChanged("geolocation", "request_geolocation", value)

        /**
         * The value is an Int, so it bypasses the boolean helper but keeps the helper's naming
         * pattern.
         */
        fun prefSortOrderChanged(sortOrder: Int) = AnalyticsEvent2("log__pref_sort_order_changed")
            .withInt("value", sortOrder)
    }

    object Settings {
        /**
         * The theme arrives already as a string and is sent under value.
         */
        fun prefThemeChanged(theme: String) = AnalyticsEvent2("settings__pref_theme_changed")
            .withString("value", theme)

        fun prefUseDbmRangeColorsChanged(value: Boolean) = prefChanged("settings", "use_dbm_range_colors", value)
        fun prefShowLteEnodebSectorChanged(value: Boolean) = prefChanged("settings", "show_lte_enodeb_sector", value)
        fun prefMapSwipeEnabledChanged(value: Boolean) = prefChanged("settings", "map_swipe_enabled", value)

        /**
         * Built directly for an Int index, following the helper's name pattern:
         * settings__pref_default_tab_index_changed.
         */
        fun prefDefaultTabIndexChanged(index: Int) = AnalyticsEvent2("settings__pref_default_tab_index_changed")
            .withInt("value", index)
    }

    /**
     * This object's name hides kotlin.collections.Map inside AnalyticsEvents, which is why
     * pageTimes spells out the full type.
     */
    object Map {
        val MAP_BANNER_CLICKED = AnalyticsEvent2("map__banner_clicked")

        fun prefAutocenterChanged(value: Boolean) = prefChanged("map", "autocenter", value)
        fun prefCombineBySectorChanged(value: Boolean) = prefChanged("map", "combine_by_sector", value)
    }

    object Location {
        fun prefScanLocationChanged(value: Boolean) = prefChanged("location", "scan_location", value)
    }

    object Log {
        /**
         * Reports under the same log section as Pref's date and operator toggles.
         */
        fun prefSaveLogChanged(value: Boolean) = prefChanged("log", "save_log", value)
    }

    object PelvaRa {
        /**
         * Named under the log section, like the Log object's events.
         */
        val CLEAR_CLICKED = AnalyticsEvent2("log__clear_clicked")
    }

    /**
     * The manage-database screen and what it opens.
     */
    object MapEvents {
        /**
         * Every event and preference here uses the manage_database section.
         */
        val LAUNCHED = AnalyticsEvent2("manage_database__launched")
        val VIEW_KML_CLICKED = AnalyticsEvent2("manage_database__view_kml_clicked")
        val BACKUP_CREATE_STARTED = AnalyticsEvent2("manage_database__backup_create_started")
        val BACKUP_RESTORE_STARTED = AnalyticsEvent2("manage_database__backup_restore_started")
        val CLF_DB_CLEARED = AnalyticsEvent2("manage_database__clf_db_cleared")
        val GEOLOCATION_DB_CLEARED = AnalyticsEvent2("manage_database__geolocation_db_cleared")

        fun prefSearchWithoutLacChanged(value: Boolean) = prefChanged("manage_database", "search_without_lac", value)
        fun prefMarkSearchWithoutLacChanged(value: Boolean) =
            prefChanged("manage_database", "mark_search_without_lac", value)
        fun prefClearCellDbOnStartChanged(value: Boolean) =
            prefChanged("manage_database", "clear_cell_db_on_start", value)
    }

    object ClfEvent {
        /**
         * serviceName is nullable and is passed on as given; countryCode is sent under country.
         */
        fun downloadClfClicked(countryCode: String, serviceName: String?) = AnalyticsEvent2("clf__download_clicked")
            .withString("country", countryCode)
            .withString("service", serviceName)

        fun importClfStarted(clfType: String, isDownload: Boolean) = AnalyticsEvent2("clf__import_started")
            .withString("clf_type", clfType)
            .withBoolean("is_download", isDownload)

        fun exportCellClfStarted(clfType: String) = AnalyticsEvent2("clf__export_cell_clf_started")
            .withString("clf_type", clfType)

        fun exportLogClfStarted(changeType: String) = AnalyticsEvent2("clf__export_log_clf_started")
            .withString("change_type", changeType)
    }

    object Interstitial {
        val INTERSTITIAL_LOADED = AnalyticsEvent2("interstitial__loaded")
        val INTERSTITIAL_SHOWN = AnalyticsEvent2("interstitial__shown")
    }

    object Search {
        /**
         * docsCount and creditsLeft are nullable and are passed on as given; useCredits is always
         * sent.
         */
        fun onGetDocs(success: Boolean, docsCount: Int?, creditsLeft: Int?, useCredits: Boolean) =
            AnalyticsEvent2("search__get_docs")
                .withBoolean("success", success)
                .withInt("docs_count", docsCount)
                .withInt("credits_left", creditsLeft)
                .withBoolean("use_credits", useCredits)

        /**
         * Same shape as onGetDocs, but with items and cells counted separately.
         */
        fun onSearchByLocation(
            success: Boolean,
            itemsCount: Int?,
            cellsCount: Int?,
            creditsLeft: Int?,
            useCredits: Boolean,
        ) = AnalyticsEvent2("search__by_location")
            .withBoolean("success", success)
            .withInt("items_count", itemsCount)
            .withInt("cells_count", cellsCount)
            .withInt("credits_left", creditsLeft)
            .withBoolean("use_credits", useCredits)

        /**
         * Both is_supported and is_limited may be null and are passed on as given.
         */
        fun onVelmeNex(success: Boolean, isSupported: Boolean?, isLimited: Boolean?) =
            AnalyticsEvent2("search__velmenex")
                .withBoolean("success", success)
                .withBoolean("is_supported", isSupported)
                .withBoolean("is_limited", isLimited)
    }

    object HomeMenu {
        /**
         * The new state is sent as enabled, so on and off share one event name.
         */
        fun toggled(enabled: Boolean) = AnalyticsEvent2("home_menu__toggled").withBoolean("enabled", enabled)
        fun purchaseClicked() = AnalyticsEvent2("home_menu__purchase_clicked")
    }

    object Wifi {
        fun scanNetworkClicked() = AnalyticsEvent2("wifi__scan_network_clicked")
    }
}
