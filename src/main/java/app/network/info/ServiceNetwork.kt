package app.network.info

/**
 * A network a download service offers; param is the form field that selects it, if any.
 */
data class ServiceNetwork(val name: String, val param: KeyValue?)
