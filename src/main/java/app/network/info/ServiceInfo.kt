/*
 * Plain, non-serializable record grouping a brand with its networks, regions, MNC codes, ClfType
 * and source URL.
 */
package app.network.info

import app.cell.model.ClfType

data class ServiceInfo(
    val name: Brand,
    val networks: List<ServiceNetwork>,
    val regions: List<ServiceRegion>,
    val mncList: List<String>,
    val clfType: ClfType,
    val sourceUrl: String,
)
