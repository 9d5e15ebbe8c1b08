/*
 * Models the download target for a country entry. A File target picks one of the country's network
 * infos by index, and a Service target keeps the checked network and region key names. fromCountry
 * maps each NetworkEntry subtype to a target with default selections.
 */
package app.clf

import app.netinfo.NetworkEntry
import app.netinfo.NetworkEntry.CountryNetworks
import app.netinfo.NetworkEntry.ServiceEntry

sealed class DownloadSource(
    open val country: NetworkEntry
) {

    data class File(
        override val country: CountryNetworks,
        val selectedNetworkInfoIndex: Int = 0,
    ) : DownloadSource(country) {

        /**
         * Throws when selectedNetworkInfoIndex is outside networkInfoList.
         */
        fun getSelectedNetworkInfo() = country.networkInfoList[selectedNetworkInfoIndex]
    }

    data class Service(
        override val country: ServiceEntry,
        val networkKeys: List<String> = emptyList(),
        val regionKeys: List<String> = emptyList(),
    ) : DownloadSource(country) {

        fun getNetworks() = country.serviceInfo.networks
            .map {
                // Pairs each network with its checked state. Networks with a null key are always
                // reported unchecked.
                it to (it.key?.let { key -> networkKeys.contains(key.name) } ?: false)
            }

        fun getRegions() = country.serviceInfo.regions
            .map {
                it to regionKeys.contains(it.key.name)
            }
    }

    companion object Factory {

        fun fromCountry(downloadCountry: NetworkEntry) = when (downloadCountry) {
            is CountryNetworks -> File(
                country = downloadCountry
            )

            is ServiceEntry -> Service(
                country = downloadCountry
            )
        }
    }
}
