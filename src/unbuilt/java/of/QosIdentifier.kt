package of

// -- QoS Related Types
sealed class QosIdentifier {
    /** 5G QOS Identifier */
    data class FiveQi(val value: Int) : QosIdentifier()
    /** 4G QOS Identifier */
    data class Qci(val value: Int) : QosIdentifier()
}
