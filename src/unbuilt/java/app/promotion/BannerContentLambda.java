/*
 * Composable lambda that shows a promotion banner with fixed texts and click handlers that do
 * nothing; PromotionBannerComposables wraps its INSTANCE. render either skips the group or builds
 * the model, remembers both callbacks and calls PromotionBanner, inside trace events when tracing
 * is running.
 */
package app.promotion;

import app.promotion2.PromotionBanner;
import composition.CompositionTracing;
import composition.UiComposer;
import kotlin.jvm.functions.Function0;
import lambdas.TwoArgFunction;
import results.VoidResult;

final class BannerContentLambda implements TwoArgFunction {

  public static final BannerContentLambda INSTANCE = new BannerContentLambda();

  /**
   * Body of the remembered learn-more callback: it does nothing and returns the unit result.
   */
  private static final VoidResult learnMoreAction() {
    return VoidResult.INSTANCE;
  }

  private static final VoidResult ctaAction() {
    return VoidResult.INSTANCE;
  }

  public final void render(UiComposer composer, int changed) {
    // When the low two bits equal 2 and the composer is skipping, the whole group is skipped. For
    // example, changed 6 gives 6 & 3 = 2 and may skip, while changed 1 always renders.
    if ((changed & 0x3) == 2 && composer.getSkipping()) {
      composer.skipToGroupEnd();
    } else {
      if (CompositionTracing.isTraceInProgress()) {
        CompositionTracing.traceEventStart(2032974067, changed, -1, "com.dalvavel.netmonitor.ui.home.ComposableSingletons$PromotionBannerViewKt.lambda$2032974067.<anonymous> (PromotionBannerView.kt:44)");
      }

      // Rebuilt on every render that is not skipped; only the two callbacks are remembered.
      final PromotionBannerUiModel bannerModel = new PromotionBannerUiModel("Monitor networks on iOS!", "Your favorite network monitoring app is now available for iPhone.", "Learn More", "en", "https://www.apple.com/app-store/", 1, PromotionBanner.IconType.APP_STORE_ICON);

      composer.startReplaceGroup(1849434622);
      // The slot is empty on first composition, so the callback is created once and stored there.
      // Later recompositions get the same instance back, which keeps the banner's inputs stable.
      Object learnMoreCallback = composer.rememberedValue();
      final UiComposer.Companion composerCompanion = UiComposer.Companion;
      if (learnMoreCallback == composerCompanion.getEmpty()) {
        learnMoreCallback = (Function0) () -> learnMoreAction();
        composer.updateRememberedValue(learnMoreCallback);
      }
      final Function0 function0 = (Function0) learnMoreCallback;
      composer.endReplaceGroup();
      composer.startReplaceGroup(1849434622);
      Object ctaCallback = composer.rememberedValue();
      if (ctaCallback == composerCompanion.getEmpty()) {
        ctaCallback = (Function0) () -> ctaAction();
        composer.updateRememberedValue(ctaCallback);
      }
      Function0 function1 = (Function0) ctaCallback;
      composer.endReplaceGroup();

      PromotionBannerViewKt.PromotionBanner(bannerModel, function0, function1, composer, 432);

      if (CompositionTracing.isTraceInProgress()) {
        CompositionTracing.traceEventEnd();
      }
    }
  }

  @Override
  public Object invoke(Object p1, Object p2) {
    this.render((UiComposer) p1, ((Number) p2).intValue());
    return VoidResult.INSTANCE;
  }
}
