/*
 * Maps a channel number to a printable band label by scanning a fixed, ordered table of band rows.
 * bandLabel first gathers every row whose range contains the channel. It then uses the optional
 * list of band ids to choose among those rows, taking the earliest qualifying row in table order.
 * When no row matches the channel, the list alone can still pick a row; otherwise the result is an
 * empty string. The table and INSTANCE are the only shared state, and neither changes after class
 * initialisation.
 */
package app.radio.band;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class BandTable {
    /**
     * Single shared instance; the class holds no per-call state, so callers use this rather than
     * constructing their own.
     */
    public static final BandTable INSTANCE = new BandTable();

    /**
     * Rows are searched top to bottom and the first qualifying row wins, so row order decides the
     * label when ranges overlap, as with ids 1, 65 and 66, which all start at 422000. Some ids
     * appear on several rows with slightly different bounds; a channel inside any one of those
     * rows lists that id.
     */
    private static final BandRange[] BANDS = {
        new BandRange(1, "2100", 422000, 434000),
        new BandRange(2, "1900 PCS", 386000, 398000),
        new BandRange(3, "1800", 361000, 376000),
        new BandRange(5, "850", 173800, 178800),
        new BandRange(7, "2600", 524000, 538000),
        new BandRange(8, "900 GSM", 185000, 192000),
        new BandRange(12, "700 a", 145800, 149200),
        new BandRange(13, "700 c", 149200, 151200),
        new BandRange(14, "700 PS", 151600, 153600),
        new BandRange(18, "800 Lower", 172000, 175000),
        new BandRange(20, "800", 158200, 164200),
        new BandRange(24, "1600 L", 305000, 311800),
        new BandRange(25, "1900+", 386000, 399000),
        new BandRange(26, "850+", 171800, 178800),
        new BandRange(28, "700 APT", 151600, 160600),
        new BandRange(29, "700 d", 143400, 145600),
        new BandRange(30, "2300 WCS", 470000, 472000),
        new BandRange(31, "450", 92500, 93500),
        new BandRange(34, "TD 2000", 402000, 405000),
        new BandRange(38, "TD 2600", 514000, 524000),
        new BandRange(39, "TD 1900+", 376000, 384000),
        new BandRange(40, "TD 2300", 460000, 480000),
        new BandRange(41, "TD 2600+", 499200, 537999),
        new BandRange(41, "TD 2600+", 499200, 537996),
        new BandRange(46, "TD Unlicensed", 743334, 795000),
        new BandRange(47, "TD V2X", 790334, 795000),
        new BandRange(48, "TD 3600", 636667, 646666),
        new BandRange(48, "TD 3600", 636668, 646666),
        new BandRange(50, "TD 1500+", 286400, 303400),
        new BandRange(51, "TD 1500-", 285400, 286400),
        new BandRange(53, "TD 2500", 496700, 499000),
        new BandRange(54, "TD 1700", 334000, 335000),
        new BandRange(65, "2100+", 422000, 440000),
        new BandRange(66, "AWS", 422000, 440000),
        new BandRange(67, "700 EU", 147600, 151600),
        new BandRange(70, "AWS-4", 399000, 404000),
        new BandRange(71, "600", 123400, 130400),
        new BandRange(72, "450 PMR/PAMR", 92200, 93200),
        new BandRange(74, "L-band", 295000, 303600),
        new BandRange(75, "DL 1500+", 286400, 303400),
        new BandRange(76, "DL 1500-", 285400, 286400),
        new BandRange(77, "TD 3700", 620000, 680000),
        new BandRange(77, "TD 3700", 620000, 680000),
        new BandRange(78, "TD 3500", 620000, 653333),
        new BandRange(78, "TD 3500", 620000, 653332),
        new BandRange(79, "TD 4700", 693334, 733333),
        new BandRange(79, "TD 4700", 693334, 733332),
        new BandRange(85, "700 a+", 145600, 149200),
        new BandRange(90, "TD 2600+", 499200, 537999),
        new BandRange(90, "TD 2600+", 499200, 537996),
        new BandRange(90, "TD 2600+", 499200, 538000),
        new BandRange(91, "FD 1500-", 285400, 286400),
        new BandRange(92, "FD 1500+", 286400, 303400),
        new BandRange(93, "FD 1500-", 285400, 286400),
        new BandRange(94, "FD 1500+", 286400, 303400),
        new BandRange(96, "6Ghz", 795000, 875000),
        new BandRange(100, "RMR 900", 183880, 185000),
        new BandRange(101, "RMR 1900", 380000, 382000),
        new BandRange(102, "Lower 6GHz", 795000, 828333),
        new BandRange(104, "7GHz", 828334, 875000),
        new BandRange(104, "7GHz", 828334, 875000),
        new BandRange(105, "APT 600", 122400, 130400),
        new BandRange(106, "900", 187000, 188000),
        new BandRange(109, "1500", 286400, 303400),
        new BandRange(256, "NTN 2GHz", 434000, 440000),
        new BandRange(256, "NTN 2GHz", 434000, 440000),
        new BandRange(255, "NTN 1.6GHz", 305000, 311800),
        new BandRange(255, "NTN 1.6GHz", 305000, 311800),
        new BandRange(254, "NTN 2.5GHz", 496700, 500000),
        new BandRange(257, "28 GHz", 2054166, 2104165),
        new BandRange(257, "28 GHz", 2054167, 2104165),
        new BandRange(258, "26 GHz", 2016667, 2070832),
        new BandRange(258, "26 GHz", 2016667, 2070831),
        new BandRange(259, "41 GHz", 2270833, 2337499),
        new BandRange(259, "41 GHz", 2270833, 2337499),
        new BandRange(260, "39 GHz", 2229166, 2279165),
        new BandRange(260, "39 GHz", 2229167, 2279165),
        new BandRange(261, "28 GHz US", 2070833, 2084999),
        new BandRange(261, "28 GHz US", 2070833, 2084999),
        new BandRange(262, "48 GHz", 2399166, 2415832),
        new BandRange(262, "48 GHz", 2399167, 2415831),
        new BandRange(263, "Unlicensed", 2564083, 2794243),
        new BandRange(263, "Unlicensed", 2564083, 2794243),
        new BandRange(263, "Unlicensed", 2564083, 2794243)
    };

    /**
     * Private so that INSTANCE is the only instance.
     */
    private BandTable() {}

    /**
     * Example, assuming containsChannel treats the two numbers as range bounds: channel 430000
     * falls in rows 1, 65 and 66. With no list the label is "N1: 2100", and with a list containing
     * 66 it is "N66: AWS".
     */
    public final String bandLabel(int channel, List bcchEarfcns) {
        BandRange[] bands = BANDS;
        // Keeps every matching row in table order, duplicates included, so the later picks follow
        // the same precedence as BANDS.
        ArrayList matchingBands = new ArrayList();
        for (BandRange bandRange : bands) {
            if (bandRange.containsChannel(channel)) {
                matchingBands.add(bandRange);
            }
        }
        Object selected = null;
        if (!matchingBands.isEmpty()) {
            if (bcchEarfcns != null && !bcchEarfcns.isEmpty()) {
                // Prefer a matching band whose id is in the given list, else fall back to the list helper's pick.
                Iterator iterator = matchingBands.iterator();
                while (iterator.hasNext()) {
                    Object bandRange = iterator.next();
                    if (bcchEarfcns.contains(((BandRange) bandRange).getBandId())) {
                        selected = bandRange;
                        break;
                    }
                }
                // No matching row's id was in the list, so the channel alone decides and the
                // earliest matching row is used.
                if (selected == null) {
                    selected = CollectionsKt.first(matchingBands);
                }
            } else {
                // When the list is null or empty, the earliest matching row is used.
                selected = CollectionsKt.first(matchingBands);
            }
        } else if (bcchEarfcns != null && !bcchEarfcns.isEmpty()) {
            // The channel fits no row, so the channel is ignored and the first row in the whole
            // table whose id is in the list is used; if there is none, selected stays null.
            BandRange[] allBands = BANDS;
            int length = allBands.length;
            for (int idx = 0; idx < length; idx++) {
                BandRange bandRange = allBands[idx];
                if (bcchEarfcns.contains(bandRange.getBandId())) {
                    selected = bandRange;
                    break;
                }
            }
        }
        if (selected != null) {
            // Built from "N", the band id, ": " and the row name, for example "N78: TD 3500".
            return "N" + ((BandRange) selected).getBandId() + ": " + ((BandRange) selected).getName();
        }
        // Returns an empty string rather than null when nothing was selected: no row contains the
        // channel and the list is null, empty or names no table id.
        return "";
    }
}
