/*
 * Creates four composable-lambda wrappers once, when the class loads. Each is keyed by the same
 * number its wrapped body passes to traceEventStart, and all are shared through the INSTANCE
 * singleton.
 */
package app.logs;

import functions.Function2;
import internal.ComposableLambdaKt;

public final class ThemeColors {
    public static final ThemeColors INSTANCE = new ThemeColors();

    /**
     * Each getter returns the same wrapper object on every call.
     */
    private static Function2 iconLambda = ComposableLambdaKt.composableLambdaInstance(-124328336, false, IconLambda.INSTANCE);
    private static Function2 textLambda = ComposableLambdaKt.composableLambdaInstance(-99577580, false, TextLambda.INSTANCE);
    private static Function2 surfaceLambda = ComposableLambdaKt.composableLambdaInstance(-1616768980, false, SurfaceLambda.INSTANCE);
    private static Function2 titleTextLambda = ComposableLambdaKt.composableLambdaInstance(717680299, false, TitleTextLambda.INSTANCE);

    public final Function2 getIconLambda() {
        return iconLambda;
    }

    public final Function2 getTextLambda() {
        return textLambda;
    }

    public final Function2 getTitleTextLambda() {
        return titleTextLambda;
    }
}
