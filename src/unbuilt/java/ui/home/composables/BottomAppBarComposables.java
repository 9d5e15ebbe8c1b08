/*
 * Builds three composable lambdas once, at class initialisation, around the empty-bar, nav-icon
 * and action-icon singleton bodies. The getters return these same shared instances on every call.
 */
package ui.home.composables;

import functions.Function2;

import lambdas.ComposableLambdaKt;

public final class BottomAppBarComposables {
    public static final BottomAppBarComposables instance = new BottomAppBarComposables();

    private BottomAppBarComposables() {
    }


    /**
     * Each key passed here matches the key its body passes to traceEventStart, for example
     * 2030480481 for EmptyBarComposable.
     */
    private static Function2 lambda_emptyBarLambda = ComposableLambdaKt.composableLambdaInstance(
            2030480481,
            false,
            EmptyBarComposable.instance
    );

    private static Function2 lambda_navIconLambda = ComposableLambdaKt.composableLambdaInstance(
            -510677951,
            false,
            NavIconComposable.instance
    );

    private static Function2 lambda_actionIconLambda = ComposableLambdaKt.composableLambdaInstance(
            -1195049802,
            false,
            ActionIconComposable.instance
    );

    public final Function2 getActionIconLambda() {
        return lambda_actionIconLambda;
    }

    public final Function2 getNavIconLambda() {
        return lambda_navIconLambda;
    }

    public final Function2 getEmptyBarLambda() {
        return lambda_emptyBarLambda;
    }
}
