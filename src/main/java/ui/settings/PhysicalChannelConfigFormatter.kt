/*
 * Turns a PhysicalChannelConfig2 into readable lines for the settings screens.
 */
package ui.settings

import cellstate.PhysicalChannelConfig2
import networktype.typeName

/**
 * Formats one physical channel config as indented text lines; absent values drop their line.
 */
object PhysicalChannelConfigFormatter {
    /**
     * Lines come in this fixed order, each indented four spaces and ended by a newline. A config
     * with only band 3 and PCI 120 gives "    Band: 3\n    PCI: 120\n", and one with every field
     * null gives an empty string.
     */
    fun describe(config: PhysicalChannelConfig2): String = buildString {
        config.connectionStatus?.let { appendLine("    Status: $it") }
        config.networkType?.let { appendLine("    Network Type: ${it.typeName()}") }
        config.band?.let { appendLine("    Band: $it") }
        config.physicalCellId?.let { appendLine("    PCI: $it") }
        config.frequencyRange?.let { appendLine("    Frequency Range: $it") }
        config.cellBandwidthDownlinkKhz?.let { appendLine("    Bandwidth DL: $it kHz") }
        config.cellBandwidthUplinkKhz?.let { appendLine("    Bandwidth UL: $it kHz") }
        config.downlinkChannelNumber?.let { appendLine("    Channel DL: $it") }
        config.uplinkChannelNumber?.let { appendLine("    Channel UL: $it") }
        config.downlinkFrequencyKhz?.let { appendLine("    Frequency DL: $it kHz") }
        config.uplinkFrequencyKhz?.let { appendLine("    Frequency UL: $it kHz") }
    }
}
