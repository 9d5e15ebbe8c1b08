/*
 * Splits raw LTE and NR cell identities into their node and cell parts and returns them as value
 * objects. The shared instance holds no state.
 */
package cell.format;

public final class CellFormatFactory {
    public static final CellFormatFactory instance = new CellFormatFactory();

    private CellFormatFactory() {
    }

    /**
     * The eNodeB is everything above the low 8 bits, and the sector is the low 8 bits. For
     * example, 300000 gives eNodeB 1171 (1171 × 256 = 299776) and sector 224.
     */
    public final LteCellFormat lteFormat(long rawCi) {
        return new LteCellFormat(
                rawCi,
                (int) (rawCi >> 8),
                (int) (rawCi & 255)
        );
    }

    public final NrCellFormat nrFormat(long rawNci, int gNodeBIdBitLength) {
        // Lengths outside 22 to 32 inclusive are rejected before any shift is computed.
        if (gNodeBIdBitLength < 22 || gNodeBIdBitLength >= 33) {
            throw new IllegalArgumentException("gNodeBIdBitLength must be between 22 and 32");
        }

        // The NCI is 36 bits wide: the upper bits hold the gNodeB id, the rest the cell id.
        int shift = 36 - gNodeBIdBitLength;
        // With length 24 the shift is 12, so NCI 0x123456789 gives gNodeBId 0x123456 and cell id
        // 0x789. Bits above the low 36 are masked out of the id.
        return new NrCellFormat(
                rawNci,
                (int) ((rawNci & (-1L << shift) & 0xFFFFFFFFFL) >> shift),
                (int) (rawNci & ((1L << shift) - 1))
        );
    }
}
