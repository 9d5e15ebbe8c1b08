package app.netinfo

import app.config.BelnetmonConfig
import app.network.info.CountryInfo
import app.network.info.DownloadCountry

/**
 * The built-in countries: those served by a download service, which clfSources.json cannot
 * describe.
 */
object NetworkInfoSource {
    fun countries(): List<DownloadCountry> = listOf(
        DownloadCountry.Service(CountryInfo.BELARUS, BelnetmonConfig.INSTANCE.config),
    )
}
