/*
 * Reports whether the promotion is enabled; isPromoEnabled reads no state and always returns true.
 */
package app.promotion;

public abstract class PromoFeatureFlags {

  public static boolean isPromoEnabled() {
    return true;
  }
}
