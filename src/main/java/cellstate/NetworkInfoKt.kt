/*
 * Copy helpers return a new NetworkInfo2 with one field replaced and leave the receiver unchanged.
 */
package cellstate

fun NetworkInfo2.withNetwork(network: Network?): NetworkInfo2 = copy(network = network)

fun NetworkInfo2.withNetworkType(networkType: Int): NetworkInfo2 = copy(networkType = networkType)
