package app.network.info

/**
 * The download services that build a CLF file from a form of networks and regions.
 */
enum class Brand {
    BELNETMON,
    BTSEARCH,
}
