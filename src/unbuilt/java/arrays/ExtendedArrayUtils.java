/*
 * Public abstract class adding nothing to ArrayUtils and inheriting its static helpers.
 */
package arrays;

public abstract class ExtendedArrayUtils extends ArrayUtils {
}
