/*
 * Interface of four write methods, taking a char, two strings and a long.
 */
package util.io;

public interface TextWriter {
    void writeChar(char c);

    void writeString(String s);

    void writeRaw(String s);

    void writeLong(long v);
}
