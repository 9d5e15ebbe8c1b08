/*
 * Wraps the BannerContentLambda and BannerIconLambda singletons with LambdaInstances.create once,
 * at class initialization, keyed by the same numbers those lambdas trace with. Only the icon
 * lambda has a getter.
 */
package app.promotion;

import composelambdas.LambdaInstances;
import lambdas.TwoArgFunction;

/**
 * Holds the cached composable lambdas used by the promotion banner.
 */
public final class PromotionBannerComposables {

  public static final PromotionBannerComposables INSTANCE = new PromotionBannerComposables();

  private static TwoArgFunction promoBannerLambda = LambdaInstances.create(2032974067, false, BannerContentLambda.INSTANCE);

  private static TwoArgFunction iconLambda = LambdaInstances.create(1951634465, false, BannerIconLambda.INSTANCE);

  public final TwoArgFunction getIconLambda() {
    return iconLambda;
  }
}
