/*
 * isSupported returns false unconditionally, and the class has no other members.
 */
package util;

abstract class Compat {
    public static boolean isSupported() {
        return false;
    }
}
