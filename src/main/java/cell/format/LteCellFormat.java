/*
 * Immutable value that holds an LTE cell identity together with its eNodeB and sector parts.
 * Equality and hashing use all three fields.
 */
package cell.format;

public final class LteCellFormat {
    /**
     * The constructor does not check this raw identity against the other two parts. It has no
     * getter and is read only by equals, hashCode and toString.
     */
    private final long ci;
    private final int eNodeB;
    private final int sector;

    public LteCellFormat(long ci, int eNodeB, int sector) {
        this.ci = ci;
        this.eNodeB = eNodeB;
        this.sector = sector;
    }

    public final int getENodeB() {
        return this.eNodeB;
    }

    public final int getSector() {
        return this.sector;
    }

    /**
     * True only for another LteCellFormat with the same raw id, eNodeB and sector. Because the
     * class is final, no subclass can break this symmetry.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LteCellFormat)) return false;
        LteCellFormat that = (LteCellFormat) other;
        if (this.ci != that.ci) return false;
        if (this.eNodeB != that.eNodeB) return false;
        return this.sector == that.sector;
    }

    @Override
    public int hashCode() {
        // Folds the three fields together with the multiply-by-31 scheme, so objects that are
        // equal under equals get the same hash.
        int result = Long.hashCode(this.ci);
        result = 31 * result + this.eNodeB;
        result = 31 * result + this.sector;
        return result;
    }

    @Override
    public String toString() {
        return "LteCellFormat(ci=" + this.ci + ", eNodeB=" + this.eNodeB
                + ", sector=" + this.sector + ")";
    }
}
