package app.velmenex;

import dm.Function2;

import d1.ComposableLambdaKt;

/**
 * Holds one shared composable lambda per search screen element, so every call returns the same
 * instance.
 */
public final class SearchComposables {

    public static final SearchComposables INSTANCE = new SearchComposables();

    /**
     * Each key passed to composableLambdaInstance matches the trace key in its composable's
     * Content and must stay unique.
     */
    private static Function2 titleLambda
            = ComposableLambdaKt.composableLambdaInstance(488258280, false, TitleComposable.INSTANCE);

    private static Function2 iconLambda
            = ComposableLambdaKt.composableLambdaInstance(1659993671, false, IconComposable.INSTANCE);

    private static Function2 mccLabelLambda
            = ComposableLambdaKt.composableLambdaInstance(-1375586469, false, MccLabelComposable.INSTANCE);

    private static Function2 mncLabelLambda
            = ComposableLambdaKt.composableLambdaInstance(-1227564988, false, MncLabelComposable.INSTANCE);

    private static Function2 lacLabelLambda
            = ComposableLambdaKt.composableLambdaInstance(1789894916, false, LacLabelComposable.INSTANCE);

    private static Function2 cidLabelLambda
            = ComposableLambdaKt.composableLambdaInstance(-1990349907, false, CidLabelComposable.INSTANCE);




    /**
     * Returns the composable showing the MNC range label.
     */
    public final Function2 getMncLabel() {
        // Every getter returns the same static lambda on each call.
        return mncLabelLambda;
    }

    /**
     * Returns the composable showing the MCC range label.
     */
    public final Function2 getMccLabel() {
        return mccLabelLambda;
    }

    /**
     * Returns the composable showing the CID range label.
     */
    public final Function2 getCidLabel() {
        return cidLabelLambda;
    }

    /**
     * Returns the composable showing the icon.
     */
    public final Function2 getIcon() {
        return iconLambda;
    }

    /**
     * Returns the composable showing the LAC range label.
     */
    public final Function2 getLacLabel() {
        return lacLabelLambda;
    }

    /**
     * Returns the composable showing the screen title.
     */
    public final Function2 getTitle() {
        return titleLambda;
    }
}
