/*
 * Cuts the text into pieces of width characters, each preceded by the prefix, and ends every piece
 * but the last with a newline. When addClose is set, " )" is appended after the last piece.
 */
package codec;

/**
 * Splits an encoded string into lines of the given width, each starting with the prefix.
 */
/* package */ abstract class LineWrapper {
    /* package */ static String wrap(String encoded,
                                     int width,
                                     String prefix,
                                     boolean addClose) {
        StringBuilder sb = new StringBuilder();
        int lineStart = 0;
        // Empty input skips the loop and returns an empty string, with no prefix and no close
        // marker.
        while (lineStart < encoded.length()) {
            sb.append(prefix);
            int lineLimit = lineStart + width;
            // For example, width 4 on a 10-character text gives two full lines and then a last
            // line of 2 characters, which returns from here.
            if (lineLimit >= encoded.length()) {
                sb.append(encoded.substring(lineStart));
                if (addClose) {
                    sb.append(" )");
                }
                return sb.toString();
            }
            sb.append(encoded, lineStart, lineLimit);
            sb.append("\n");
            lineStart = lineLimit;
        }
        return sb.toString();
    }
}
