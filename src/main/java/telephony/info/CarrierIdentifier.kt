/*
 * Builds Network MCC/MNC string pairs from numeric ids or an operator string, and decides whether
 * the MNC is written with two or three digits. carrierFromOperator splits the string after its
 * third character. When VendorCheck reports isRim() and both parts parse as numbers, it goes
 * through carrierFromIds, which rebuilds the padding from the two lookup tables. Otherwise
 * carrierFromMccMnc keeps the strings as given once they parse into the Network ranges.
 * Out-of-range or unparsable input yields null.
 */
package telephony.info

import app.platform.VendorCheck
import cellstate.Network

internal object CarrierIdentifier {

    // MCCs whose MNCs are always written with three digits.
    private val threeDigitMccs = setOf(
        "310", "311", "312", "313", "314", "315", "316", "330", "334",
        "344", "346", "352", "356", "360", "365", "366", "708", "722",
        "732", "750",
    )

    // Three-digit MNCs under MCCs that otherwise use two digits.
    private val mncsByMcc: Map<String, Set<String>> = mapOf(
        "001" to setOf("001"),
        "338" to setOf("020", "040", "050", "070", "080"),
        "350" to setOf("007"),
        "405" to setOf(
            "025", "026", "027", "028", "029",
            "030", "031", "032", "033", "034",
            "035", "036", "037", "038", "039",
            "041", "042", "043", "044", "045",
            "046", "047",
        ),
        "714" to setOf("020"),
        "738" to setOf("002", "003", "040"),
    )

    /**
     * For example, (310, 26) gives "310"/"026" because 310 is a three-digit MCC, (405, 25) gives
     * "405"/"025", and (405, 10) gives "405"/"10".
     */
    fun carrierFromIds(mcc: Int, mnc: Int): Network? {
        if (mcc !in Network.mccRange || mnc !in Network.mncRange) return null
        val mccPadded = mcc.toString().padStart(3, '0')
        val mncEntry = mnc.toString()
        // padStart never truncates, so an MNC of 123 stays "123" here, and 5 becomes "05".
        val mncPaddedTo2 = mncEntry.padStart(2, '0')
        val mncPaddedTo3 = mncEntry.padStart(3, '0')

        val knownMnc = mncsByMcc[mccPadded]
        // An MCC with its own table uses three digits only for the listed MNCs, and threeDigitMccs
        // is not checked for it.
        if (knownMnc != null) {
            if (mncPaddedTo3 in knownMnc) return Network(mccPadded, mncPaddedTo3)
        } else if (mccPadded in threeDigitMccs) {
            return Network(mccPadded, mncPaddedTo3)
        }
        return Network(mccPadded, mncPaddedTo2)
    }

    fun carrierFromOperator(networkOperator: String): Network? {
        // A three-character string leaves an empty MNC part, which fails to parse and ends in null
        // on either path.
        if (networkOperator.length < 3) return null
        val mccPart = networkOperator.substring(0, 3)
        val mncPart = networkOperator.substring(3)

        return if (VendorCheck.instance.isRim()) {
            val mcc = mccPart.toIntOrNull()
            val mnc = mncPart.toIntOrNull()
            if (mcc != null && mnc != null) {
                carrierFromIds(mcc, mnc)
            } else {
                carrierFromMccMnc(mccPart, mncPart)
            }
        } else {
            carrierFromMccMnc(mccPart, mncPart)
        }
    }

    fun carrierFromMccMnc(mcc: String, mnc: String): Network? {
        val mccInt = mcc.toIntOrNull()
        val mncInt = mnc.toIntOrNull()
        if (mccInt in Network.mccRange && mncInt in Network.mncRange) {
            return Network(mcc, mnc)
        }
        return null
    }
}
