/*
 * Builds two composable lambda instances once and stores them. Each wraps one tab page content
 * object under the same key that object passes to traceEventStart. The getters return these stored
 * instances rather than creating new ones.
 */
package ui.home.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {
    private var lambda1: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
        -370606922,
        false,
        TabPageContentLambda1
    )

    private var lambda2: Function3<ColumnScope, Composer, Int, Any?> = composableLambdaInstance(
        1577123511,
        false,
        TabPageContentLambda2
    )

    fun getLambda1(): Function3<ColumnScope, Composer, Int, Any?> = lambda1

    fun getLambda2(): Function3<ColumnScope, Composer, Int, Any?> = lambda2

}
