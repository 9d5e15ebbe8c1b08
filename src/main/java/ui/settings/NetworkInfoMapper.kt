/*
 * Turns one precise data connection state into an indented text block: format walks the state's
 * fields in a fixed order and hands each enum or code to a private describe helper that returns a
 * label. Null optional fields and QoS codes of 0 add no line, so a block holds one to four lines
 * plus a trailing blank line.
 */
package ui.settings

import cellstate.DataConnectionState
import cellstate.PreciseDataConnectionStateData
import cellstate.QosInfo
import cellstate.TransportType
import networktype.typeName

/**
 * Formats a precise data connection state as indented text lines.
 */
object NetworkInfoMapper {
    
    /**
     * Worked example: CONNECTED, WLAN, no network type, Qci(1) gives "  State: Connected\n
     * Transport: WLAN\n  QCI: 1 (VoLTE)\n\n".
     */
    fun format(state: PreciseDataConnectionStateData): String {
        return buildString {
            // The state line is always written, and a null state still prints, as "Unknown".
            append("  State: ${describeConnectionState(state.state)}")
            appendLine()
            
            state.transportType?.let { transport ->
                append("  Transport: ${describeTransport(transport)}")
                appendLine()
            }
            
            state.networkType?.let { networkType ->
                append("  Network Type: ${networkType.typeName()}")
                appendLine()
            }
            
            // Show QoS Info with details if available
            when (val qos = state.qosInfo) {
                is QosInfo.Qci -> {
                    // A value of 0 drops the whole QCI line rather than printing a label.
                    if (qos.value != 0) {
                        append("  QCI: ${qos.value} (${describeQci(qos.value)})")
                        appendLine()
                    }
                }
                is QosInfo.FiveQi -> {
                    // As with QCI, a 5QI of 0 writes nothing.
                    if (qos.value != 0) {
                        append("  5QI: ${qos.value} (${describeFiveQi(qos.value)})")
                        appendLine()
                    }
                }
                null -> {}
            }
            
            // Ends every block with an empty line, so the text always ends in two newlines.
            appendLine()
        }
    }
    
    /**
     * The when is exhaustive over the enum plus null, so adding a constant forces a new branch
     * here.
     */
    private fun describeConnectionState(state: DataConnectionState?): String {
        return when (state) {
            DataConnectionState.CONNECTED -> "Connected"
            DataConnectionState.CONNECTING -> "Connecting"
            DataConnectionState.DISCONNECTED -> "Disconnected"
            DataConnectionState.DISCONNECTING -> "Disconnecting"
            DataConnectionState.SUSPENDED -> "Suspended"
            DataConnectionState.HANDOVER -> "Handover"
            null -> "Unknown"
        }
    }
    
    private fun describeTransport(transport: TransportType): String {
        return when (transport) {
            TransportType.WWAN -> "WWAN"
            TransportType.WLAN -> "WLAN"
        }
    }
    
    /**
     * Codes not listed fall to "Standard", so 42 gives "Standard". The table matches describeQci
     * except the labels for 1 and 2.
     */
    private fun describeFiveQi(value: Int): String {
        // 5G QoS Identifier descriptions
        return when (value) {
            0 -> "Unknown"
            1 -> "Voice"
            2 -> "Conversational Video"
            3 -> "Real-time Gaming"
            4 -> "Buffered Video"
            5 -> "IMS Signaling"
            6 -> "TCP/Video Streaming"
            7 -> "Interactive Video"
            8 -> "TCP-based"
            9 -> "Low Priority"
            65 -> "MC PTT Voice"
            66 -> "Non-MC PTT Voice"
            67 -> "MC Video"
            69 -> "MC Signaling"
            70 -> "MC Data"
            75, 79 -> "V2X"
            80 -> "Low Latency eMBB"
            82, 83 -> "Discrete Automation"
            84 -> "ITS"
            85, 86 -> "Electricity Distribution"
            else -> "Standard"
        }
    }
    
    /**
     * Called only for QosInfo.Qci values; unlisted codes also return "Standard".
     */
    private fun describeQci(value: Int): String {
        // LTE QoS Class Identifier descriptions
        return when (value) {
            0 -> "Unknown"
            1 -> "VoLTE"
            2 -> "ViLTE"
            3 -> "Real-time Gaming"
            4 -> "Buffered Video"
            5 -> "IMS Signaling"
            6 -> "TCP/Video Streaming"
            7 -> "Interactive Video"
            8 -> "TCP-based"
            9 -> "Low Priority"
            65 -> "MC PTT Voice"
            66 -> "Non-MC PTT Voice"
            67 -> "MC Video"
            69 -> "MC Signaling"
            70 -> "MC Data"
            75, 79 -> "V2X"
            80 -> "Low Latency eMBB"
            82, 83 -> "Discrete Automation"
            84 -> "ITS"
            85, 86 -> "Electricity Distribution"
            else -> "Standard"
        }
    }
}
