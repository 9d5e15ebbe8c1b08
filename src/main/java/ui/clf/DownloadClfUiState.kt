/*
 * Holds download screen state; selectedCountry reads countries[selectedCountryIndex], so with the
 * default empty list it throws IndexOutOfBoundsException.
 */
package ui.clf

import app.network.info.CountryInfo

data class DownloadClfUiState(
    val selectedCountryIndex: Int = 0,
    val countries: List<CountryInfo> = emptyList(),
    val countryState: ClfDownloadTarget,
    val inProgress: Boolean = false,
    val isConnected: Boolean = false,
    val isDownloading: Boolean = false,
) {
    val selectedCountry: CountryInfo
        get() = countries[selectedCountryIndex]
}
