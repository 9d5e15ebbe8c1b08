/*
 * Immutable value that holds an NR cell identity together with its gNodeB id and cell id parts.
 * Equality and hashing use all three fields.
 */
package cell.format;

public final class NrCellFormat {
    /**
     * The constructor does not check this raw NCI against the two parts. It has no getter and is
     * read only by equals, hashCode and toString.
     */
    private final long nci;
    private final int gNodeBId;
    private final int ci;

    public NrCellFormat(long nci, int gNodeBId, int ci) {
        this.nci = nci;
        this.gNodeBId = gNodeBId;
        this.ci = ci;
    }

    public final int getCi() {
        return this.ci;
    }

    public final int getGNodeBId() {
        return this.gNodeBId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof NrCellFormat)) return false;
        NrCellFormat that = (NrCellFormat) other;
        if (this.nci != that.nci) return false;
        if (this.gNodeBId != that.gNodeBId) return false;
        return this.ci == that.ci;
    }

    @Override
    public int hashCode() {
        // Combines the three fields with the multiply-by-31 scheme, so equal objects hash alike.
        int result = Long.hashCode(this.nci);
        result = 31 * result + this.gNodeBId;
        result = 31 * result + this.ci;
        return result;
    }

    @Override
    public String toString() {
        return "NrCellFormat(nci=" + this.nci + ", gNodeBId=" + this.gNodeBId
                + ", ci=" + this.ci + ")";
    }
}
