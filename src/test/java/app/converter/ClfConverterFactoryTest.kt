/*
 * Checks ClfConverterFactory's converters for the cell list formats. Each listed ClfType's layout
 * sample must read as the same cell and write back unchanged. The NTM and CLF_41 converters must
 * parse their rows and return null for header or malformed lines.
 */
package app.converter

import app.cell.model.ClfType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ClfConverterFactoryTest {

    private val factory = ClfConverterFactory()

    @Test
    fun eachLayoutSampleReadsAsTheSameCellAndWritesBackUnchanged() {
        for (type in listOf(ClfType.DEFAULT, ClfType.CLF_20, ClfType.CLF_21, ClfType.CLF_30_HEX, ClfType.CLF_30_DEC)) {
            // The layout's second line is the sample row; its <TAB> placeholders become real tabs
            // before parsing.
            val line = type.layout!!.lines()[1].replace("<TAB>", "\t")
            val converter = factory.create(type)
            val item = converter.parseLine(line)!!
            assertEquals(type.name, listOf("262", "02", 510, 9571L, "info"), listOf(item.mcc, item.mnc, item.lac, item.cid, item.info))
            // Formatting the parsed item must reproduce the exact input line, so any field that is
            // lost or reformatted fails under the type's name.
            assertEquals(type.name, line, converter.format(item))
        }
    }

    @Test
    fun netMonsterRowsPackTheLteKeyAndDropBadRows() {
        val converter = factory.create(ClfType.NTM)
        val item = converter.parseLine("4G;262;02;10;510;2;100;52,5;13.4;Name")!!
        // The cell id 522 equals 2 × 256 + 10, built from the sixth and fourth fields, and the
        // latitude 52,5 written with a decimal comma reads as 52.5.
        assertEquals(listOf(510, 522L, "L", 100, 52.5), listOf(item.lac, item.cid, item.networkType, item.psc, item.latitude))
        // The same row with the two-digit MCC 26 is rejected.
        assertNull(converter.parseLine("4G;26;02;10;510;2;100;52.5;13.4;Name"))
        assertNull(factory.create(ClfType.CLF_21).parseLine("//cell list exchange format v2.0//"))
    }

    @Test
    fun clf41RowsReadTheirCellAndDropBadRows() {
        val converter = factory.create(ClfType.CLF_41)
        // The first field 26202 splits into MCC 262 and MNC 02.
        val item = converter.parseLine("26202;9571;510;0;52.5;13.4;-1;info;1;;;;;;;")!!
        assertEquals(listOf("262", "02", 510, 9571L, 52.5, 13.4, "info"), listOf(item.mcc, item.mnc, item.lac, item.cid, item.latitude, item.longitude, item.info))
        assertNull(converter.parseLine("MCCMNC;CID;LAC;TYPE;LAT;LON;POS-RAT;DESCRIPTION;SYS;LABEL;AZI;HEIGHT;HBW;VBW;TILT;LOC"))
    }
}
