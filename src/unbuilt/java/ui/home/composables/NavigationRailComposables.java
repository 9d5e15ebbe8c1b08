/*
 * Builds one composable lambda at class initialisation around NavigationRailIconComposable, keyed
 * -1756076290 to match that body's trace key, and its getter returns the same instance each time.
 */
package ui.home.composables;

import functions.Function2;

import lambdas.ComposableLambdaKt;

public final class NavigationRailComposables {
    public static final NavigationRailComposables instance = new NavigationRailComposables();

    private NavigationRailComposables() {
    }


    private static Function2 lambda_navigationRailLambda = ComposableLambdaKt.composableLambdaInstance(
            -1756076290,
            false,
            NavigationRailIconComposable.instance
    );

    public final Function2 getNavigationRailLambda() {
        return lambda_navigationRailLambda;
    }
}
