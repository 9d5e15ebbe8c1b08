/*
 * Serializable record pairing a network's name and MNC list with its download file and source URL.
 */
package app.network.info

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvavel.netmonitor.db.download.NetworkInfo")
data class NetworkInfo(
    val name: String,
    @SerialName("mnc_list")
    val mncList: List<String>,
    @SerialName("download_file_info")
    val downloadFileInfo: DownloadFileInfo,
    @SerialName("source_url")
    val sourceUrl: String,
)
