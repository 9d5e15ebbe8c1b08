/*
 * Offers one static check, isSupported, which always returns true.
 */
package ads.test;

public abstract class Capabilities {

    public static boolean isSupported() {
        return true;
    }
}
