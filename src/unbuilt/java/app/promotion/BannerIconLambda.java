/*
 * Composable lambda that draws the theme-tinted icon for the promotion banner;
 * PromotionBannerComposables wraps its INSTANCE and exposes it through getIconLambda.
 */
package app.promotion;

import composition.CompositionTracing;
import composition.UiComposer;
import icons.IconSet;
import lambdas.TwoArgFunction;
import material.AppTheme;
import material.IconView;
import painters.VectorPainters;
import results.VoidResult;

final class BannerIconLambda implements TwoArgFunction {

  public static final BannerIconLambda INSTANCE = new BannerIconLambda();

  public final void render(UiComposer composer, int changed) {
    // As in the content lambda, the low two bits equal to 2 with a skipping composer leave the
    // group as it is; changed 6 gives 6 & 3 = 2.
    if ((changed & 0x3) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      if (CompositionTracing.isTraceInProgress()) {
        CompositionTracing.traceEventStart(1951634465, changed, -1, "com.dalvavel.netmonitor.ui.home.ComposableSingletons$PromotionBannerViewKt.lambda$1951634465.<anonymous> (PromotionBannerView.kt:144)");
      }

      // The vector icon from IconSet is turned into a painter, and its tint comes from AppTheme
      // colours read through the composer.
      IconView.draw(VectorPainters.fromVector(IconSet.INSTANCE.getIcon()), null, null, AppTheme.INSTANCE.colors(composer, AppTheme.STABLE).getTint(), composer, 0x30, 0x4);

      if (CompositionTracing.isTraceInProgress()) {
        CompositionTracing.traceEventEnd();
      }
    }
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    // The casts throw ClassCastException unless p1 is a UiComposer and p2 is a Number.
    this.render((UiComposer) p1, ((Number) p2).intValue());
    return VoidResult.INSTANCE;
  }
}
