/*
 * Models a downloadable country as either a file holding network entries or a service, and both
 * kinds expose countryInfo.
 */
package app.network.info

sealed class DownloadCountry {

    abstract val countryInfo: CountryInfo

    data class File(
        override val countryInfo: CountryInfo,
        val networkInfoList: List<NetworkInfo>
    ) : DownloadCountry()

    data class Service(
        override val countryInfo: CountryInfo,
        val serviceInfo: ServiceInfo
    ) : DownloadCountry()
}
