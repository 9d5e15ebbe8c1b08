/*
 * Reads and writes single CLF lines in four layouts, turning each line into a ClfItem or back. A
 * line with too few fields, or with an unreadable LAC or CID, gives null, while other numbers that
 * fail to parse just become null fields. Only the default layout carries network type, PSC,
 * channel and accuracy. CLF 4.1 can be read but not written.
 */
package app.converter

import app.cell.model.ClfItem

/**
 * NETWORK_TYPE;MCC;MNC;LAC;CID;PSC;CHANNEL;LATITUDE;LONGITUDE;ACCURACY;INFO, empty fields for
 * missing values.
 */
object DefaultClfConverter : ClfConverter {

    override fun parseLine(line: String): ClfItem? {
        // The limit of 11 keeps any further semicolons inside the info field, so "a;b" in INFO
        // stays one field.
        val f = line.split(";", limit = 11)
        // Because of the limit there can't be more than 11 fields, so this only rejects truncated
        // lines.
        if (f.size != 11) return null
        return ClfItem(
            mcc = f[1],
            mnc = f[2],
            lac = f[3].toIntOrNull() ?: return null,
            cid = f[4].toLongOrNull() ?: return null,
            latitude = f[7].toDoubleOrNull(),
            longitude = f[8].toDoubleOrNull(),
            accuracy = f[9].toIntOrNull(),
            info = f[10].ifEmpty { null },
            networkType = f[0].ifEmpty { null },
            psc = f[5].toIntOrNull(),
            channel = f[6].toIntOrNull(),
        )
    }

    /**
     * Fields are written in the order parseLine reads them, with null as an empty field, so a
     * parsed item is written back as the same eleven columns.
     */
    override fun format(item: ClfItem) = with(item) {
        listOf(networkType, mcc, mnc, lac, cid, psc, channel, latitude, longitude, accuracy, info)
            .joinToString(";") { it?.toString() ?: "" }
    }
}

/**
 * CLF 2.x: CID and LAC in fixed-width fields (2.0 hexadecimal, 2.1 decimal), then MCC, MNC, a
 * tab and the info text.
 */
class Clf2Converter(private val width: Int, private val radix: Int) : ClfConverter {

    override fun parseLine(line: String): ClfItem? {
        val head = line.substringBefore('\t')
        // The head needs both ID fields, three MCC digits and at least two MNC digits; with width
        // 4 that is 13 characters.
        if (head.length < 2 * width + 5) return null
        // Fields run CID, LAC, MCC, MNC: with width 4 and radix 16, the head 1A2B00C126201 gives
        // CID 0x1A2B, LAC 0xC1, MCC 262 and MNC 01.
        return ClfItem(
            mcc = head.substring(2 * width, 2 * width + 3),
            mnc = head.substring(2 * width + 3),
            lac = head.substring(width, 2 * width).toIntOrNull(radix) ?: return null,
            cid = head.substring(0, width).toLongOrNull(radix) ?: return null,
            latitude = null,
            longitude = null,
            accuracy = null,
            info = line.substringAfter('\t', "").ifEmpty { null },
        )
    }

    /**
     * A CID or LAC with more digits than width is written in full rather than cut.
     */
    override fun format(item: ClfItem) =
        field(item.cid) + field(item.lac.toLong()) + item.mcc + item.mnc + "\t" + (item.info ?: "")

    /**
     * With radix 16 and width 4, 193 becomes 00C1.
     */
    private fun field(value: Long) = value.toString(radix).uppercase().padStart(width, '0')
}

/**
 * CLF 3.0: MCCMNC;CID;LAC;RNC;POS-LAT;POS-LON;POS-RAT;DESCRIPTION;RFU, with CID, LAC and RNC as
 * 0x-prefixed hexadecimal or zero-padded decimal.
 */
class Clf3Converter(private val hex: Boolean) : ClfConverter {

    override fun parseLine(line: String): ClfItem? {
        val f = line.split(";")
        // There must be exactly nine fields, and MCCMNC must have at least five characters: three
        // for the MCC and the rest for the MNC.
        if (f.size != 9 || f[0].length < 5) return null
        // The LAC is read as a Long and narrowed to Int; this layout carries no accuracy.
        return ClfItem(
            mcc = f[0].substring(0, 3),
            mnc = f[0].substring(3),
            lac = id(f[2])?.toInt() ?: return null,
            cid = id(f[1]) ?: return null,
            latitude = f[4].toDoubleOrNull(),
            longitude = f[5].toDoubleOrNull(),
            accuracy = null,
            info = f[7].ifEmpty { null },
        )
    }

    // POS-RAT -1 marks an exact position; RNC and RFU are written as 0.
    override fun format(item: ClfItem) = with(item) {
        // Missing coordinates are written as 0.0, so they read back as 0.0 rather than null.
        listOf("$mcc$mnc", field(cid), field(lac.toLong()), field(0), latitude ?: 0.0, longitude ?: 0.0, -1, info ?: "", 0)
            .joinToString(";")
    }

    /**
     * Hex accepts a 0x or 0X prefix or none, so 0x00C1 and C1 both give 193; decimal reads 00193
     * as 193.
     */
    private fun id(text: String) =
        if (hex) text.removePrefix("0x").removePrefix("0X").toLongOrNull(16) else text.toLongOrNull()

    /**
     * Hex pads to four digits after 0x and decimal to five, so 193 gives 0x00C1 or 00193.
     */
    private fun field(value: Long) =
        if (hex) "0x" + value.toString(16).uppercase().padStart(4, '0') else value.toString().padStart(5, '0')
}

/**
 * CLF 4.1 (G-MoN Pro): MCCMNC;CID;LAC;TYPE;LAT;LON;POS-RAT;DESCRIPTION;SYS;LABEL;AZI;HEIGHT;HBW;VBW;
 * TILT;LOC with decimal CID and LAC. Only the fields the other layouts carry are read; the app
 * imports this layout but does not write it.
 */
object Clf41Converter : ClfConverter {

    override fun parseLine(line: String): ClfItem? {
        val f = line.split(";")
        // DESCRIPTION is the eighth field, so at least eight are needed; the later 4.1 fields are
        // ignored.
        if (f.size < 8 || f[0].length < 5) return null
        return ClfItem(
            mcc = f[0].substring(0, 3),
            mnc = f[0].substring(3),
            lac = f[2].toIntOrNull() ?: return null,
            cid = f[1].toLongOrNull() ?: return null,
            latitude = f[4].toDoubleOrNull(),
            longitude = f[5].toDoubleOrNull(),
            accuracy = null,
            info = f[7].ifEmpty { null },
        )
    }

    /**
     * Any call throws UnsupportedOperationException, so this converter can serve imports only.
     */
    override fun format(item: ClfItem): String = throw UnsupportedOperationException("CLF 4.1 is import only")
}
