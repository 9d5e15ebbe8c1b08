/*
 * Four static setters, each taking an IndicatorAnimator and a value. Every body is empty, so calls
 * have no effect.
 */
package ui.indicator;

import com.yandex.div.internal.widget.indicator.animations.IndicatorAnimator;

public abstract class IndicatorAnimations {
    public static void setIntValue(IndicatorAnimator indicatorAnimator, int i) {
    }

    public static void setFloatValue(IndicatorAnimator indicatorAnimator, float f) {
    }

    public static void setColorValue(IndicatorAnimator indicatorAnimator, int i) {
    }

    public static void setScaleValue(IndicatorAnimator indicatorAnimator, float f) {
    }
}
