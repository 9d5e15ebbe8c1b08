package arrays;

import java.util.Arrays;

import ol.a0_2;
import ol.c0_2;
import ol.e0_2;
import ol.h0_2;

import pl.w_2;

/**
 * Array utilities for byte, short, int, and long arrays
 */
abstract class ArrayUtils extends ArrayUtilsBase {

    /**
     * Compare two short arrays for equality
     */
    public static boolean arrayEqualsShort(final short[] a, final short[] b) {
        short[] aArray = a;
        short[] bArray = b;
        // Arrays.equals treats two nulls as equal and a single null as unequal; lengths and
        // element order must match.
        return Arrays.equals(aArray, bArray);
    }

    /**
     * Compare two int arrays for equality
     */
    public static boolean arrayEqualsInt(final int[] a, final int[] b) {
        int[] aArray = a;
        int[] bArray = b;
        // Same null and order rules as arrayEqualsShort.
        return Arrays.equals(aArray, bArray);
    }

    /**
     * Compare two byte arrays for equality
     */
    public static boolean arrayEqualsByte(final byte[] a, final byte[] b) {
        byte[] aArray = a;
        byte[] bArray = b;
        // Same null and order rules as arrayEqualsShort.
        return Arrays.equals(aArray, bArray);
    }

    /**
     * Compare two long arrays for equality
     */
    public static boolean arrayEqualsLong(final long[] a, final long[] b) {
        long[] aArray = a;
        long[] bArray = b;
        // Same null and order rules as arrayEqualsShort.
        return Arrays.equals(aArray, bArray);
    }

    /**
     * Convert byte array to string representation
     */
    public static String arrayToStringByte(final byte[] a) {
        // A null array, or a null result from the join call, both give the text "null".
        if (a != null) {
            String s = w_2.x0(a0_2.a(a), ", ", "[", "]", 0, null, null, 56, null);
            if (s != null) {
                return s;
            }
        }
        return "null";
    }

    /**
     * Convert int array to string representation
     */
    public static String arrayToStringInt(final int[] a) {
        // Same null handling as arrayToStringByte.
        if (a != null) {
            String s = w_2.x0(c0_2.a(a), ", ", "[", "]", 0, null, null, 56, null);
            if (s != null) {
                return s;
            }
        }
        return "null";
    }

    /**
     * Convert short array to string representation
     */
    public static String arrayToStringShort(final short[] a) {
        // Same null handling as arrayToStringByte.
        if (a != null) {
            String s = w_2.x0(h0_2.a(a), ", ", "[", "]", 0, null, null, 56, null);
            if (s != null) {
                return s;
            }
        }
        return "null";
    }

    /**
     * Convert long array to string representation
     */
    public static String arrayToStringLong(final long[] a) {
        // Same null handling as arrayToStringByte.
        if (a != null) {
            String s = w_2.x0(e0_2.a(a), ", ", "[", "]", 0, null, null, 56, null);
            if (s != null) {
                return s;
            }
        }
        return "null";
    }
}
