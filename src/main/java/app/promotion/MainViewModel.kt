/*
 * Holds the Home screen's state: the ad slot, premium flags, overflow menu items and per-page time
 * tracking. The ad slot combines the ad config, the promotion banner flow and a resumed flag that
 * lifecycleObserver sets, so the screen must register that observer for ads to appear. Page time
 * tracking runs through onFragmentStart, onPageSelected and onFragmentStop. These open and close
 * one interval at a time and add each closed interval to a per-page total. onCleared reports those
 * totals in seconds and then clears them.
 */
package app.promotion

import android.os.SystemClock
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ads.InterstitialAdController
import com.dalvavel.netmonitor.R
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import analytics.AnalyticsEvents
import analytics.AnalyticsLogger
import logging.Logger
import app.quadano.SettingsStore
import app.promotion2.PromotionBanner
import app.promotion2.PromotionManager
import app.ui.events.MenuEvent
import app.ui.events.rememberUiEventQueue
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.asLiveData
import paywall.PurchaseManager
import java.util.Locale
import java.util.concurrent.TimeUnit

@HiltViewModel
class MainViewModel @Inject constructor(
    premiumRepository: PurchaseManager,
    adsRepository: InterstitialAdController,
    private val analyticsTracker: AnalyticsLogger,
    private val promotionManager: PromotionManager,
    prefFlow: SettingsStore,
) : ViewModel() {

    /**
     * LiveData view of the same purchasable-state flow that isPremium exposes as a StateFlow; it
     * holds no value until the flow first emits.
     */
    val premiumState = premiumRepository.observePurchasableState().asLiveData()

    // Whether Home is resumed: the ad slot asks for a banner only then.
    private val screenResumed = MutableStateFlow(false)

    /**
     * Home's lifecycle for the ad slot: the banner follows the screen's pause and resume, so a
     * paused Home drops its banner and a resumed one loads a new one.
     */
    val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> screenResumed.value = true
            Lifecycle.Event.ON_PAUSE -> screenResumed.value = false
            else -> Unit
        }
    }

    /**
     * A promotion banner takes the slot ahead of ads, which show only while Home is resumed; with
     * neither, the slot is None, which is also the value before the first emission.
     */
    val bannerState = combine(
        adsRepository.readonlyConfigState,
        promotionManager.bannerFlow,
        screenResumed,
    ) { adsConfig, promotionBanner, resumed ->
        if (promotionBanner != null) {
            // Read again on each emission of the combined flows, so a locale change takes effect
            // only when one of the three sources emits again.
            val currentLanguage = Locale.getDefault().language
            val translation = promotionBanner.findBannerByLanguage(currentLanguage)

            // Title, subtitle, CTA text and language come from the chosen translation, while URL,
            // revision and icon belong to the banner itself.
            AdSlot.Promotion(
                PromotionBannerUiModel(
                    title = translation.title,
                    subtitle = translation.subtitle,
                    ctaText = translation.ctaText,
                    language = translation.language,
                    ctaUrl = promotionBanner.ctaUrl,
                    revision = promotionBanner.revision,
                    iconType = promotionBanner.iconType
                )
            )
        } else if (adsConfig != null && resumed) {
            // Carries both the config snapshot from readonlyConfigState and the repository's
            // adsState as given, for the ad view to read.
            AdSlot.Ad(
                config = adsConfig,
                adsConfig = adsRepository.adsState
            )
        } else {
            AdSlot.None
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), AdSlot.None)

    /**
     * Starts as false and follows the repository's purchasable state while the UI collects it.
     */
    val isPremium = premiumRepository.observePurchasableState()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /** Whether the premium offer shows: the store can sell it and it is not owned yet. */
    val premium = premiumRepository.observeCanPurchase()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), false)

    /**
     * Holds the index passed to setSelectedPage, starting at 0.
     */
    private val selectedPage = MutableStateFlow(0)
    private val selectedPageState = selectedPage.asStateFlow()

    /**
     * The keep-screen-on flag that Home's toggle flips is passed into buildMenuItems as isPremium
     * and ends up as the toggle item's fourth argument.
     */
    private val menuItems = prefFlow.settingsPublicAr
        .map { isVisible -> buildMenuItems(isPremium = isVisible) }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Passed through from the settings store unchanged, with no mapping or caching here.
     */
    val dismissFlow = prefFlow.settingsPublicAh

    /** Whether a swipe on the Map page moves to the next tab (Settings' map swipe), else it pans the map. */
    val pagerScrollEnabled = prefFlow.settingsPublicAu

    /**
     * Items the screen supplies through setMenuItems; visibleMenuItems places them before the
     * built items.
     */
    private val menuItemsState = MutableStateFlow(listOf<HomeMenuItem>())

    /**
     * Puts the supplied items first, then the built ones: two supplied items and six built items
     * give eight. WhileSubscribed(5000) keeps the upstream running for five seconds after the last
     * collector leaves.
     */
    val visibleMenuItems = combine(
        menuItemsState,
        menuItems,
    ) { leftItems, rightItems -> leftItems + rightItems }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val uiEvents by rememberUiEventQueue()

    override fun onCleared() {
        super.onCleared()
        Logger.debug("onCleared")

        // Reports only intervals that stopTracking has already closed; an interval still open at
        // this point is not added.
        reportPageTimes()
    }

    fun onFragmentStart(position: Int) {
        Logger.debug("handleFragmentStart")
        // The guard stops an interval that onPageSelected already opened from being restarted,
        // which would lose its elapsed time.
        if (pageTracking == null) {
            startTracking(position)
        }
    }

    fun onFragmentStop() {
        Logger.debug("handleFragmentStop")
        // Closes the open interval, so time spent while the fragment is stopped is not counted.
        stopTracking()
    }

    fun onPageSelected(position: Int) {
        Logger.debug("onPageSelected: position=$position")

        val currentTracking = pageTracking
        if (currentTracking != null) {
            // Reselecting the tracked page keeps its interval running. A different page closes the
            // interval and opens a new one, so moving from page 1 to page 3 adds page 1's elapsed
            // time to its total.
            if (currentTracking.page != position) {
                stopTracking()
                startTracking(position)
            }
        } else {
            startTracking(position)
        }
    }

    fun onBannerDismissed(dismissType: PromoAction, revision: Int, languageCode: String) {
        analyticsTracker.log(
            AnalyticsEvents.bannerDismissed(
                dismissType,
                revision,
                languageCode
            )
        )
        // The analytics call only records the action, revision and language given; markDismissed
        // is the only call here that changes promotion state.
        promotionManager.markDismissed()
    }

    fun sendUiEvent(itemId: Int) {
        // Queues a menu selection for the screen to consume, keyed by the HomeMenuItem id.
        uiEvents.addEvent(MenuEvent.MenuItemSelected(itemId))
    }

    fun setSelectedPage(position: Int) {
        selectedPage.value = position
    }

    fun setMenuItems(menuItems: List<HomeMenuItem>) {
        menuItemsState.value = menuItems
    }

    /**
     * The open interval, or null when none is open; only one page is tracked at a time.
     */
    private var pageTracking: PageTrackingInfo? = null
    /**
     * Accumulated milliseconds per page index across closed intervals, kept until reportPageTimes
     * clears them.
     */
    private val pageTimes = mutableMapOf<Int, Long>()

    data class PageTrackingInfo(
        val page: Int,
        val startTime: Long
    )

    private fun startTracking(page: Int) {
        Logger.info("startTracking: page=$page")
        // elapsedRealtime is monotonic and keeps counting during deep sleep, so wall-clock changes
        // do not affect intervals.
        pageTracking = PageTrackingInfo(page, SystemClock.elapsedRealtime())
    }

    private fun stopTracking() {
        val currentTracking = pageTracking
        if (currentTracking != null) {
            val timeSpent = SystemClock.elapsedRealtime() - currentTracking.startTime
            Logger.info("stopTracking: page=${currentTracking.page}, timeSpent=${timeSpent}ms, totalTimeSpent=${pageTimes.getOrDefault(currentTracking.page, 0) + timeSpent}ms")
            // Adds to any existing total, so visits of 3000 ms and 1500 ms to page 2 give 4500 ms.
            pageTimes[currentTracking.page] =
                pageTimes.getOrDefault(currentTracking.page, 0) + timeSpent
            // Resetting to null marks the interval closed, so a second stopTracking call adds
            // nothing.
            pageTracking = null
        }
    }

    private fun pageName(tab: HomeTab): String {
        return when (tab) {
            HomeTab.SIGNAL -> "signal_page"
            HomeTab.CELL -> "cell_page"
            HomeTab.LOG -> "log_page"
            HomeTab.MAP -> "map_page"
            HomeTab.WIFI -> "wifi_page"
        }
    }

    private fun reportPageTimes() {
        // Nothing is logged when no interval has been closed.
        if (pageTimes.isEmpty()) return

        // Page indices map to HomeTab by entry order, and an index outside the enum becomes
        // unknown_page. toSeconds truncates, so 4500 ms becomes 4 and anything under 1000 ms
        // becomes 0.
        val pageTimesWithNames = pageTimes.mapKeys { (pageNumber, _) ->
            HomeTab.entries.getOrNull(pageNumber)?.let { pageName(it) } ?: "unknown_page"
        }.mapValues { (_, timeSpent) ->
            TimeUnit.MILLISECONDS.toSeconds(timeSpent)
        }

        analyticsTracker.log(
            AnalyticsEvents.pageTimes(pageTimesWithNames)
        )
        // Clearing the totals stops a later call from reporting the same time twice.
        pageTimes.clear()
    }

    private fun buildMenuItems(
        isPremium: Boolean,
    ): List<HomeMenuItem> {
        // The first item takes two extra arguments, true and the flag from settingsPublicAr; the
        // other items use HomeMenuItem's defaults.
        return listOf(
            HomeMenuItem(R.id.action_toggle, UiText.Res(R.string.hotspot), true, isPremium),
            HomeMenuItem(R.id.action_service_menu, UiText.Res(R.string.timelapse)),
            HomeMenuItem(R.id.action_manage_database, UiText.Res(R.string.privacy_policy)),
            HomeMenuItem(R.id.action_settings, UiText.Res(R.string.tell_friend)),
            HomeMenuItem(R.id.action_test, UiText.Res(R.string.upgrade)),
            HomeMenuItem(R.id.action_exit, UiText.Res(R.string.exit)),
        ).toList()
    }

    // Falls back to the English translation, then to the first one.
    private fun PromotionBanner.findBannerByLanguage(languageCode: String): PromotionBanner.Translation {
        // The device-language match ignores case, but the English fallback compares exactly;
        // first() throws if translations is empty.
        return translations.find {
            it.language.equals(languageCode, ignoreCase = true)
        } ?: translations.find { it.language == "en" } ?: translations.first()
    }


}
