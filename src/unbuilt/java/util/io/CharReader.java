/*
 * Interface with a single read method that takes a char array, an offset and a length and returns
 * an int.
 */
package util.io;

public interface CharReader {

    int read(char[] dst, int off, int len);
}
