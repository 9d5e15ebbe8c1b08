/*
 * A cell's identity, giving the network it belongs to, if known.
 */
package cellstate

interface CellIdentity {
    val network: Network?
}
