/*
 * Models a country entry as either a file-backed list of network infos or a single service, each
 * exposing its CountryInfo.
 */
package app.netinfo

sealed class NetworkEntry(private val initialCountryInfo: CountryInfo) {
    abstract val countryInfo: CountryInfo

    data class File(
        override val countryInfo: CountryInfo,
        val networkInfoList: List<NetworkInfo>
    ) : NetworkEntry(countryInfo)

    data class Service(
        override val countryInfo: CountryInfo,
        val serviceInfo: ServiceInfo
    ) : NetworkEntry(countryInfo)
}
