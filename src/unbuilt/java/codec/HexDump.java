/*
 * Builds a header made of the length, "b", an optional label in parentheses and a colon. It then
 * adds a tab and each byte as two hex digits plus a space, ending with a newline.
 */
package codec;

/**
 * Hex dump of a byte range with a size/label header, wrapped to 80 columns.
 */
public abstract class HexDump {

    private static final char[] hexDigits = "0123456789ABCDEF".toCharArray();

    public static String dump(String label, byte[] data) {
        return dumpRange(label, data, 0, data.length);
    }

    /**
     * from and length are not checked. An index outside data makes the array read throw
     * ArrayIndexOutOfBoundsException.
     */
    public static String dumpRange(String label, byte[] data, int from, int length) {
        StringBuilder sb = new StringBuilder();

        sb.append(length);
        sb.append("b");

        if (label != null) {
            sb.append(" (").append(label).append(")");
        }
        sb.append(':');

        String headerStr = sb.toString();
        int headerLen = headerStr.length();
        int headerPaddingToTab = 8;
        // Rounds the header length up past the next multiple of 8. For example, "16b:" (4
        // characters) gives 8, and an 8-character header gives 16.
        int paddingLen = (headerLen + headerPaddingToTab) & ~7;

        sb.append('\t');
        int maxLineLen = 80;
        // Each byte takes 3 columns, so with paddingLen 8 there are (80 - 8) / 3 = 24 bytes per
        // line. A longer label leaves fewer bytes per line.
        int numBytesToFitInOneLine = (maxLineLen - paddingLen) / 3;

        for (int i = 0; i < length; i++) {
            if (i != 0 && i % numBytesToFitInOneLine == 0) {
                sb.append('\n');
                // Continuation lines start with paddingLen / 8 tabs, so their bytes start at the
                // same tab stop as the first row.
                int numTabs = paddingLen / 8;

                for (int j = 0; j < numTabs; j++) {
                    sb.append('\t');
                }
            }
            byte byteVal = data[from + i];
            sb.append(hexDigits[(byteVal & 0xFF) >> 4]);
            sb.append(hexDigits[byteVal & 0xF]);
            sb.append(' ');
        }

        sb.append('\n');

        return sb.toString();
    }
}
