/*
 * Describes a downloadable file for a network as one of two serializable variants, both exposing a
 * UrlFilename and a ClfType.
 */
package app.network.info

import app.cell.model.ClfType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.dalvavel.netmonitor.db.download.DownloadFileInfo")
sealed class DownloadFileInfo {
    abstract val urlFilename: UrlFilename

    /**
     * Each subclass's SerialName is the type discriminator written into the encoded JSON.
     */
    @Serializable
    @SerialName("single_clf")
    data class SingleClf(
        @SerialName("url_filename")
        override val urlFilename: UrlFilename,
        @SerialName("clf_type")
        val clfType: ClfType,
    ) : DownloadFileInfo()

    /**
     * Unlike SingleClf, this variant also carries a list of filenames.
     */
    @Serializable
    @SerialName("multiple_clf_zip")
    data class MultipleClfZip(
        @SerialName("url_filename")
        override val urlFilename: UrlFilename,
        @SerialName("clf_type")
        val clfType: ClfType,
        @SerialName("combined_filename_list")
        val combinedFilenameList: List<String>,
    ) : DownloadFileInfo()
}
