package ui.clf

import app.network.info.Country

data class DownloadClfUiState(
    val selectedCountryIndex: Int = 0,
    val countries: List<Country> = emptyList(),
    val countryState: ClfDownloadTarget,
    val inProgress: Boolean = false,
    val isConnected: Boolean = false,
    val isDownloading: Boolean = false,
) {
    /**
     * Throws IndexOutOfBoundsException while countries is empty, which is the default, or the
     * index is out of range.
     */
    val selectedCountry: Country
        get() = countries[selectedCountryIndex]
}
