/*
 * Tags a QoS class value as either a QCI or a 5QI identifier.
 */
package cellstate

sealed class QosInfo {
    data class Qci(val value: Int) : QosInfo()
    data class FiveQi(val value: Int) : QosInfo()
}
