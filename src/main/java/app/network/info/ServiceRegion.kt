package app.network.info

/**
 * A region a download service offers; param is the form field that selects it.
 */
data class ServiceRegion(val name: String, val param: KeyValue)
