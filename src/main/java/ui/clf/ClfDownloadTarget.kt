package ui.clf

import app.network.info.DownloadCountry
import app.network.info.NetworkInfo
import app.network.info.ServiceNetwork
import app.network.info.ServiceRegion

sealed class ClfDownloadTarget {
	abstract val country: DownloadCountry

	companion object {
		/**
		 * The when must cover every DownloadCountry subtype, so a new subtype needs a matching
		 * target here.
		 */
		fun forCountry(downloadCountry: DownloadCountry): ClfDownloadTarget = when (downloadCountry) {
			is DownloadCountry.File -> File(downloadCountry)
			is DownloadCountry.Service -> Service(downloadCountry)
		}
	}

	/**
	 * [selectedNetworkInfoIndex]: The index of the selected [NetworkInfo] in [DownloadCountry.File.networkInfoList].
	 */
	data class File(
		override val country: DownloadCountry.File,
		val selectedNetworkInfoIndex: Int = 0,
	) : ClfDownloadTarget() {
		/**
		 * Throws IndexOutOfBoundsException if the index is outside networkInfoList, including when
		 * that list is empty.
		 */
		val networkInfo: NetworkInfo
			get() = country.networkInfoList[selectedNetworkInfoIndex]
	}

	data class Service(
		override val country: DownloadCountry.Service,
		val networkKeys: List<String> = emptyList(),
		val regionKeys: List<String> = emptyList(),
	) : ClfDownloadTarget() {
		/**
		 * Pairs every network with whether its key is selected; a network with no param is
		 * never shown as selected.
		 */
		val networkItems: List<Pair<ServiceNetwork, Boolean>>
			get() {
				return country.serviceInfo.networks.map { network ->
					network to (network.param?.let { it.key in networkKeys } ?: false)
				}
			}

		/**
		 * Pairs every region with whether its key is in regionKeys; duplicate keys in the list
		 * change nothing.
		 */
		val regionItems: List<Pair<ServiceRegion, Boolean>>
			get() {
				return country.serviceInfo.regions.map { region ->
					region to (region.param.key in regionKeys)
				}
			}
	}
}
