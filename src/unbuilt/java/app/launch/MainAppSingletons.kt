package app.launch

import a0.ScreenModifiers
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import d1.ComposableLambdaKt
import dm.ComposableRouteContent
import i1.Modifier
import ads.test.TestAdsViewModel
import ads.test.TestScreen
import p4.HiltViewModelKt
import t.AnimatedContentScope
import v0.Composer
import v0.ComposerKt
import w4.CreationExtras
import x4.LocalViewModelStoreOwner
import x4.ViewModelKt
import z4.NavBackStackEntry

/**
 * Кэшированные composable-лямбды экрана MainApp.
 */
object MainAppSingletons {
    /**
     * Created once per process and reused, so navigation gets the same lambda instance on every
     * recomposition instead of a new one.
     */
    private var testAdsRoute: ComposableRouteContent =
        ComposableLambdaKt.composableLambdaInstance(-338031284, false, TestAdsRouteContent)

    fun getTestAdsRoute(): ComposableRouteContent {
        return testAdsRoute
    }
}

private object TestAdsRouteContent : ComposableRouteContent {
    fun content(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-338031284, changed, -1, "com.dalvavel.netmonitor.ui.main.ComposableSingletons\$MainAppKt.lambda\$-338031284.<anonymous> (MainApp.kt:529)")
        }
        composer.startReplaceableGroup(1890788296)
        // A missing owner fails fast here, because a ViewModel cannot be scoped without a store.
        val owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composer, LocalViewModelStoreOwner.`$stable`)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        val factory = HiltViewModelKt.createHiltViewModelFactory(owner, composer, 0)
        composer.startReplaceableGroup(1729797275)
        // Owners without a default factory get empty extras, so no saved-state or arguments reach
        // the ViewModel.
        val creationExtras = if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty.INSTANCE
        }
        val viewModel = ViewModelKt.viewModel(TestAdsViewModel::class.java, owner, null, factory, creationExtras, composer, 36936, 0)
        // Both groups are closed before TestScreen runs, so the screen is outside the ViewModel
        // lookup groups and their start and end calls stay balanced.
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        TestScreen(viewModel as TestAdsViewModel, ScreenModifiers.screenModifier(Modifier.Companion), composer, 0, 0)
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd()
        }
    }

    /**
     * The arguments are untyped, and a wrong-typed argument throws ClassCastException before any
     * composition work starts.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?, o3: Any?): Any? {
        content(o as AnimatedContentScope, o1 as NavBackStackEntry, o2 as Composer, (o3 as Number).toInt())
        return Unit
    }
}
