/*
 * Builds the home screen: a horizontal pager over five tab pages, an optional promotion or ad
 * banner above it, and a bottom bar in portrait or a navigation rail in landscape. State comes
 * from MainViewModel flows collected with the lifecycle. Page changes go back to the view model
 * from two places: `selectPage` for bar or rail taps, and a LaunchedEffect for every settled page
 * change. Menu clicks are sent to the view model as UI events and return through UiEventsHandler,
 * which turns item ids into navigation callbacks. Lifecycle observers tell the view model when the
 * host starts and stops.
 */
package ui.home.composables

import ads.admob.AdmobBannerAdView
import ads.applovin.ApplovinBannerAdView
import analytics.AnalyticsEvents
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dalvavel.netmonitor.R
import kotlinx.coroutines.launch
import app.quadano.AppSettings
import app.ui.events.MenuEvent
import app.ui.events.UiEventsHandler
import app.promotion.AdSlot
import app.promotion.HomeMenuItem
import app.promotion.HomeRoute
import app.promotion.HomeTab
import app.promotion.MainViewModel
import app.promotion.PromoAction
import app.promotion.PromotionBannerView as PromotionBanner
import app.ui.composables.LocalAnalyticsLogger
import app.adconfig.AdNetworkConfig
import telmelix.YandexBannerAdView

/**
 * All navigation, toasts and activity launches go out through the callback parameters, so the
 * screen itself holds no navigation state.
 */
@Composable
fun HomeScreen(
    homeViewModel: MainViewModel,
    modifier: Modifier = Modifier,
    onNavigateServiceMenu: () -> Unit,
    onNavigateShizukuSettings: () -> Unit,
    onNavigateManageDatabase: (canFilter: Boolean, canDelete: Boolean) -> Unit,
    onNavigateSettings: () -> Unit,
    onNavigateTest: () -> Unit,
    onNavigateEditCell: (cellId: Long) -> Unit,
    onNavigateVelmeNex: () -> Unit,
    onNavigateScan: () -> Unit,
    onStartActivity: (Intent) -> Unit,
    onShowToast: (messageRes: Int, isLong: Boolean) -> Unit,
    onExit: () -> Unit,
    onNavigatePurchase: (String) -> Unit,
    onHandleSupportLog: () -> Unit,
    onHandleSupportTestLog: () -> Unit,
) {
    val analyticsLogger = LocalAnalyticsLogger.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val configuration = LocalConfiguration.current
    val menuItems by homeViewModel.visibleMenuItems.collectAsStateWithLifecycle()
    // Only used as `showPremium` for the bottom bar; the rail gets no such flag.
    val showBanner by homeViewModel.premium.collectAsStateWithLifecycle()
    val promotionBanner by homeViewModel.bannerState.collectAsStateWithLifecycle()
    val pagerScrollEnabled by homeViewModel.pagerScrollEnabled.collectAsStateWithLifecycle()
    val localScope = rememberCoroutineScope()

    // In HomeTab order, which the bar's labels and icons follow by index.
    val homeTabs = remember { listOf(HomeRoute.Signal, HomeRoute.Cell, HomeRoute.Log, HomeRoute.Map, HomeRoute.Wifi) }
    // Saved tab index, replaced by the preference default when out of range
    val savedTabIndex = AppSettings.defaultTabIndex.value
    // Any index outside 0 until 5 falls back to the preference default, e.g. a saved 7 or -1 both
    // open the default tab.
    val safeInitialPage = savedTabIndex.takeIf { it >= 0 && it < homeTabs.size }
        ?: AppSettings.defaultTabIndex.defaultValue as Int
    // The page count lambda returns `homeTabs.size`, so the pager always has five pages.
    val pagerState = rememberPagerState(initialPage = safeInitialPage) { homeTabs.size }

    // Reports the index to the view model at once, then scrolls in a coroutine because
    // `scrollToPage` suspends. If the index is already the current page, `currentPage` does not
    // change and the LaunchedEffect below does not run again.
    fun selectPage(index: Int) {
        homeViewModel.setSelectedPage(index)
        localScope.launch {
            pagerState.scrollToPage(index)
        }
    }

    // The click is not handled here; the id goes into the view model's event stream and comes back
    // to the `UiEventsHandler` block below.
    fun onMenuItemClick(menuItem: HomeMenuItem) {
        homeViewModel.sendUiEvent(menuItem.id)
    }

    // Keyed on Unit, so the view model's observer is added once on entering composition and
    // removed when the screen leaves it.
    DisposableEffect(Unit) {
        lifecycleOwner.lifecycle.addObserver(homeViewModel.lifecycleObserver)
        onDispose { lifecycleOwner.lifecycle.removeObserver(homeViewModel.lifecycleObserver) }
    }
    // Keyed on the owner, so the observer is re-registered if the owner changes. A newly added
    // observer is brought up to the lifecycle's current state, so `onFragmentStart` also fires
    // right after registration when the host is already started.
    DisposableEffect(lifecycleOwner) {
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> {
                    // Reads `currentPage` when the event arrives, not when the observer was
                    // created.
                    homeViewModel.onFragmentStart(pagerState.currentPage)
                }

                Lifecycle.Event.ON_STOP -> {
                    homeViewModel.onFragmentStop()
                }

                else -> {}
            }
        }
        lifecycleOwner.lifecycle.addObserver(lifecycleObserver)
        onDispose { lifecycleOwner.lifecycle.removeObserver(lifecycleObserver) }
    }

    // Ids without a branch here fall through and do nothing.
    UiEventsHandler(homeViewModel.uiEvents) { event ->
        when (event) {
            is MenuEvent.MenuItemSelected -> when (event.itemId) {
                R.id.action_toggle -> {
                    // Flip the stored option and report its new state
                    val enabled = !AppSettings.keepScreenOn.value
                    AppSettings.keepScreenOn.value = enabled
                    analyticsLogger.log(AnalyticsEvents.HomeMenu.toggled(enabled))
                }

                R.id.action_service_menu -> onNavigateServiceMenu()
                // The menu entry opens the database screen with both `canFilter` and `canDelete`
                // false.
                R.id.action_manage_database -> onNavigateManageDatabase(false, false)
                R.id.action_settings -> onNavigateSettings()
                R.id.action_test -> onNavigateTest()
                R.id.action_exit -> onExit()
            }
        }
    }

    val isLandscape = configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
    Row(modifier = modifier.fillMaxSize()) {
        Column(Modifier.weight(1f)) {
            // Copied into a local val so the `is` checks can smart-cast a delegated property.
            when (val inAppPromotionState = promotionBanner) {
                is AdSlot.Promotion -> {
                    // In landscape a promotion takes no space and shows nothing; ad banners show
                    // in both orientations.
                    if (!isLandscape) {
                        // A CTA click first reports the dismissal with its revision and language,
                        // then opens `ctaUrl` through an ACTION_VIEW intent.
                        PromotionBanner(
                            inAppPromotionState.banner,
                            onCloseClick = {
                                homeViewModel.onBannerDismissed(
                                    PromoAction.CLOSE_BUTTON,
                                    inAppPromotionState.banner.revision,
                                    inAppPromotionState.banner.language
                                )
                            },
                            onClick = {
                                homeViewModel.onBannerDismissed(
                                    PromoAction.CTA_CLICK,
                                    inAppPromotionState.banner.revision,
                                    inAppPromotionState.banner.language
                                )
                                val intent = Intent(Intent.ACTION_VIEW)
                                intent.data = Uri.parse(inAppPromotionState.banner.ctaUrl)
                                onStartActivity(intent)
                            })
                    }
                }

                // One banner per ad network, each with that network's banner unit.
                is AdSlot.Ad -> when (inAppPromotionState.config) {
                    AdNetworkConfig.Admob -> AdmobBannerAdView(inAppPromotionState.adsConfig.admobAdUnits.bannerAdUnitId, Modifier.fillMaxWidth())
                    AdNetworkConfig.Applovin -> ApplovinBannerAdView(inAppPromotionState.adsConfig.applovinAdUnits.bannerAdUnitId, Modifier.fillMaxWidth())
                    AdNetworkConfig.Yandex -> YandexBannerAdView(inAppPromotionState.adsConfig.yandexAdUnits.bannerAdUnitId, Modifier.fillMaxWidth())
                }

                AdSlot.None -> {}
            }

            // Runs on first composition and on every settled page change, whether from a swipe,
            // `selectPage` or the initial page.
            LaunchedEffect(pagerState.currentPage) {
                homeViewModel.setSelectedPage(pagerState.currentPage)
                homeViewModel.onPageSelected(pagerState.currentPage)
            }

            // Only the map page can turn off swiping between pages
            val userScrollEnabled = if (pagerState.currentPage == HomeTab.MAP.ordinal) {
                pagerScrollEnabled
            } else {
                true
            }
            // `beyondViewportPageCount = 1` keeps one neighbour on each side composed, so the
            // current-page flag tells each page whether it is the visible one. The toast adapter
            // maps duration 0 to short and any other value to long. The two database lambdas pass
            // the value as `canDelete` and `canFilter` respectively.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.weight(1f),
                beyondViewportPageCount = 1,
                userScrollEnabled = userScrollEnabled,
            ) { page ->
                HomeTabPageContent(
                    homeTabs[page],
                    page == pagerState.currentPage,
                    homeViewModel,
                    onStartActivity,
                    { message, duration -> onShowToast(message, duration != 0) },
                    { value -> onNavigateManageDatabase(false, value) },
                    onNavigateServiceMenu,
                    onNavigateShizukuSettings,
                    onNavigateEditCell,
                    { value -> onNavigateManageDatabase(value, false) },
                    onNavigateScan,
                    onNavigatePurchase,
                    onNavigateVelmeNex,
                )
            }

            // Portrait only; in landscape the rail below takes over tab and menu handling.
            if (!isLandscape) {
                HomeBottomAppBar(
                    selectedTab = pagerState.currentPage,
                    menuItems = menuItems,
                    showPremium = showBanner,
                    onTabSelected = ::selectPage,
                    onPremiumClick = {
                        analyticsLogger.log(AnalyticsEvents.HomeMenu.purchaseClicked())
                        onNavigatePurchase("home menu")
                    },
                    onMenuItemClick = ::onMenuItemClick
                )
            }
        }

        // Placed after the weighted Column, so the rail sits at the row's end and the column takes
        // the remaining width.
        if (isLandscape) {
            HomeNavigationRail(
                selectedTabIndex = pagerState.currentPage,
                menuItems = menuItems,
                onTabSelected = ::selectPage,
                onMenuItemClick = ::onMenuItemClick
            )
        }
    }
}
