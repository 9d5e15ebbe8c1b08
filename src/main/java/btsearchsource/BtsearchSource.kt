package btsearchsource

import app.cell.model.ClfType
import app.network.info.Brand
import app.network.info.ServiceInfo

/**
 * The btsearch.pl service. The first commit keeps no table of its network and region form fields,
 * so none are listed and the form asks for the whole list as CLF 3.0.
 */
object BtsearchSource {
    private val config = ServiceInfo(
        Brand.BTSEARCH,
        emptyList(),
        emptyList(),
        emptyList(),
        ClfType.CLF_30_DEC,
        "http://www.btsearch.pl/",
    )

    fun get(): ServiceInfo = config
}
