/*
 * Reads one line per call from a BufferedReader, either through its readLine or, in char mode, by
 * collecting characters up to '\n'; an IOException leaves readLine unchecked.
 */
package app.io;

import java.io.BufferedReader;
import java.io.IOException;

public class LineReader {
    private final BufferedReader reader;
    private final boolean charMode;

    public LineReader(BufferedReader reader, boolean charMode) {
        this.reader = reader;
        this.charMode = charMode;
    }

    /**
     * Stops at '\n' or end of stream and drops the '\n', keeping every other character including
     * '\r'; returns null when nothing was collected.
     */
    private String readCharLine() throws IOException {
        StringBuilder buffer = new StringBuilder(1024);
        int ch;
        while ((ch = reader.read()) > -1) {
            if (ch == (int) '\n') break;
            buffer.append((char) ch);
        }
        return buffer.length() > 0 ? buffer.toString() : null;
    }

    public String readLine() {
        try {
            if (charMode) {
                return readCharLine();
            }
            return reader.readLine();
        } catch (IOException e) {
            // The throw keyword only satisfies the compiler; sneakyThrow throws e itself and never
            // returns.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
