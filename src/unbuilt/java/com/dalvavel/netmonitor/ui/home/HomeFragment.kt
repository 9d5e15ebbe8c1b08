/*
 * Hosts the home screen: a toolbar with an options menu, a five-tab pager with icon tabs, a
 * Compose ad banner shown only in portrait, and a separate banner ad container. onCreateView
 * inflates the layout and builds the views and the banner helper. onViewCreated wires up the tabs,
 * the page callback, the flow collectors and the menu provider, and onDestroyView undoes that
 * wiring. The page callback and onResume report the visible tab to the ads view model, while the
 * collected purchase state shows or hides the purchase menu item. Menu actions launch other
 * activities, flip the keep-screen-on setting or hand work to the activity-scoped view model.
 */
package com.dalvavel.netmonitor.ui.home

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.core.net.toUri
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import ads.BannerAdViewHelper
import analytics.AnalyticsEvent
import analytics.AnalyticsTracker
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalvavel.netmonitor.ui.ServiceMenuActivity
import com.dalvavel.netmonitor.ui.main.MainViewModel
import com.dalvavel.netmonitor.ui.managedatabase.ManageDatabaseFragmentActivity
import com.dalvavel.netmonitor.ui.settings.SettingsFragmentActivity
import com.dalvavel.netmonitor.ui.test.TestActivity
import helpers.AdsHelper
import homescreen.AdBanner
import homescreen.AdEventType
import homescreen.AdsViewModel
import homescreen.HomePagerAdapter
import homescreen.HomeTab
import javax.inject.Inject
import kotlinx.coroutines.launch
import logging.Logger
import netmonitor.AdsRepository
import com.dalvavel.netmonitor.R
import netmonitor.StartActivityUseCase
import app.quadano.AppSettings
import theme.AppTheme

class HomeFragment : BaseFragment() {

    @Inject
    lateinit var adsRepository: AdsRepository

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var startActivityUseCase: StartActivityUseCase

    @Inject
    lateinit var firstAdsHelper: AdsHelper

    @Inject
    lateinit var secondAdsHelper: AdsHelper

    /**
     * These views are assigned in onCreateView and read in later callbacks, so those callbacks
     * depend on a view having been created first.
     */
    private lateinit var viewPager: ViewPager2
    private lateinit var tabLayout: TabLayout
    private lateinit var toolbar: Toolbar
    private lateinit var bannerAdViewHelper: BannerAdViewHelper
    /**
     * Null until the menu is inflated; setPurchaseMenuVisible ignores updates until then, and
     * inflateMenu applies the current value to catch up.
     */
    private var purchaseMenuItem: MenuItem? = null

    /**
     * Shared with the host activity, so purchase and external-app requests reach the same instance
     * the activity uses; adsViewModel is scoped to this fragment only.
     */
    private val homeViewModel: MainViewModel by activityViewModels()
    private val adsViewModel: AdsViewModel by viewModels()

    /**
     * Held as a field so the same instance can be unregistered in onDestroyView; each page
     * selection passes the new position to the ads view model.
     */
    private val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            adsViewModel.onPageSelected(position)
        }
    }

    /**
     * onPrepareMenu runs each time the menu is about to show, so the keep-screen-on check mark is
     * refreshed from the setting every time.
     */
    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            inflateMenu(menu, menuInflater)
        }

        override fun onPrepareMenu(menu: Menu) {
            updateMenuState(menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return this@HomeFragment.onMenuItemSelected(menuItem)
        }
    }

    /**
     * Position indexes HomeTab.entries directly, so it must lie in 0 until the entry count; the
     * exhaustive when gives each of the five tabs its icon.
     */
    private fun getTabIcon(position: Int) = when (HomeTab.entries[position]) {
        HomeTab.SIGNAL -> R.drawable.baseline_network_check_24
        HomeTab.CELL -> R.drawable.baseline_cell_tower_24
        HomeTab.LOG -> R.drawable.baseline_format_list_bulleted_24
        HomeTab.MAP -> R.drawable.baseline_my_location_24
        HomeTab.WIFI -> R.drawable.baseline_wifi_24
    }

    /**
     * Uses the same indexing rule as getTabIcon; these strings become each tab's accessibility
     * description.
     */
    private fun getTabDescription(position: Int) = when (HomeTab.entries[position]) {
        HomeTab.SIGNAL -> "Tab Signal"
        HomeTab.CELL -> "Tab Cell"
        HomeTab.LOG -> "Tab Log"
        HomeTab.MAP -> "Tab Map"
        HomeTab.WIFI -> "Tab Wifi"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Logger.debug("onCreateView: savedInstanceState=$savedInstanceState")
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)

        // LocalConfiguration changes trigger recomposition, so rotating to landscape removes the
        // banner, and a null ad state renders nothing.
        rootView.findViewById<ComposeView>(R.id.ad).setContent {
            AppTheme {
                // The ad banner is only shown in portrait orientation
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    val adState by adsViewModel.adBannerState().collectAsStateWithLifecycle()
                    // Both clicks are logged with the state's id and name; a CTA click also opens
                    // the state's url through an ACTION_VIEW intent.
                    adState?.let { state ->
                        AdBanner(
                            adState = state,
                            onCloseClick = {
                                adsViewModel.logAdEvent(
                                    AdEventType.CLOSE_BUTTON,
                                    state.id(),
                                    state.name()
                                )
                            },
                            onCtaClick = {
                                adsViewModel.logAdEvent(
                                    AdEventType.CTA_CLICK,
                                    state.id(),
                                    state.name()
                                )
                                startActivityUseCase.start(
                                    context = requireContext(),
                                    intent = Intent(Intent.ACTION_VIEW, state.url().toUri()),
                                )
                            },
                        )
                    }
                }
            }
        }

        viewPager = rootView.findViewById(R.id.view_pager)
        tabLayout = rootView.findViewById(R.id.tab_layout)
        toolbar = rootView.findViewById(R.id.toolbar)
        // Converts 8dp to pixels for the current screen, e.g. 16px at density 2.0.
        ViewCompat.setElevation(
            toolbar, TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, resources.displayMetrics
            )
        )

        // setSupportActionBar needs an AppCompatActivity, so this cast fails for any other host.
        val activity = requireActivity() as AppCompatActivity
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.r(false)

        // The helper receives the window manager and the banner container; the ad network config
        // collector later shows or hides it.
        bannerAdViewHelper = BannerAdViewHelper(
            requireContext(),
            activity.windowManager,
            rootView.findViewById<FrameLayout>(R.id.bannerContainer)
        )

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.debug("onViewCreated: savedInstanceState=$savedInstanceState")

        // A default tab is chosen only on a fresh creation; when state is restored, the pager
        // keeps its saved position.
        setupTabs(shouldSelectDefaultTab = savedInstanceState == null)

        viewPager.registerOnPageChangeCallback(pageChangeListener)

        // The collectors run only while the view is at least STARTED and restart after each stop,
        // so menu and banner updates are not applied while the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    adsViewModel.purchaseState().collect { canNavigatePurchase ->
                        Logger.debug("canNavigatePurchase=$canNavigatePurchase")
                        setPurchaseMenuVisible(canNavigatePurchase)
                    }
                }
                launch {
                    adsRepository.adNetworkConfig().collect { adNetworkConfig ->
                        Logger.debug("adNetworkConfig=$adNetworkConfig")
                        // A null config and a null created view both lead to hiding the banner.
                        val adView = adNetworkConfig?.let { adsRepository.createAdView(it) }
                        if (adView != null) {
                            bannerAdViewHelper.show(adView)
                        } else {
                            bannerAdViewHelper.hide()
                        }
                    }
                }
            }
        }

        // Observes the fragment's lifecycle rather than the view's, so the observer outlives a
        // view recreation.
        lifecycle.addObserver(adsViewModel.lifecycleObserver)

        val activity = requireActivity() as ComponentActivity
        // Tying the provider to viewLifecycleOwner removes it when the view is destroyed.
        activity.addMenuProvider(menuProvider, viewLifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        // The page callback fires only on selection, so resuming reports the tab that is already
        // showing.
        adsViewModel.onTabVisible(viewPager.currentItem)
        bannerAdViewHelper.onResume()
    }

    override fun onPause() {
        super.onPause()
        adsViewModel.onPause()
        bannerAdViewHelper.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Logger.debug("onDestroyView")

        // Unregistering the callback and detaching the mediator release the old pager and
        // TabLayout; setupTabs builds a new mediator for the next view.
        bannerAdViewHelper.hide()
        viewPager.unregisterOnPageChangeCallback(pageChangeListener)
        tabLayoutMediator?.detach()
        tabLayoutMediator = null

        (requireActivity() as? ComponentActivity)?.removeMenuProvider(menuProvider)
    }

    /**
     * Set by setupTabs and cleared in onDestroyView.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    private fun setupTabs(shouldSelectDefaultTab: Boolean) {
        Logger.debug("setupTabs: shouldSelectDefaultTab=$shouldSelectDefaultTab")

        val homePagerAdapter = HomePagerAdapter(this)
        viewPager.adapter = homePagerAdapter
        // With five tabs, a limit of 5 keeps every page created once the pager is laid out.
        viewPager.offscreenPageLimit = 5
        // The mediator creates one tab per adapter page and labels it by position through
        // getTabIcon and getTabDescription.
        tabLayoutMediator = TabLayoutMediator(
            tabLayout, viewPager
        ) { tab, position ->
            tab.setIcon(getTabIcon(position))
            tab.contentDescription = getTabDescription(position)
        }.also { it.attach() }

        if (shouldSelectDefaultTab) {
            // Select either pristine default tab or restored last-visited tab
            val pageCount = homePagerAdapter.itemCount
            // The stored index is kept only if it falls within the page range: with 5 pages, 3
            // selects tab 3, while 7 or -1 falls back to the setting's default value.
            val tabId = AppSettings.defaultTabIndex.value!!
                .takeIf { it >= 0 && it < pageCount } // validate index
                ?: AppSettings.defaultTabIndex.defaultValue // default tab
            // Passing false jumps straight to the page without a scroll animation.
            viewPager.setCurrentItem(tabId!!, false)
        }
    }

    private fun setPurchaseMenuVisible(isVisible: Boolean) {
        purchaseMenuItem?.isVisible = isVisible
    }

    private fun inflateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.home, menu)
        purchaseMenuItem = menu.findItem(R.id.did_purchase)
        // purchaseState is read synchronously here because the collector may already have emitted
        // before this item existed.
        setPurchaseMenuVisible(adsViewModel.purchaseState().value)
    }

    @Suppress("CyclomaticComplexMethod")
    private fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        val itemId = menuItem.itemId
        if (itemId == R.id.did_purchase) {
            analyticsTracker.track(AnalyticsEvent.Menu.purchase())
            homeViewModel.openPurchase("home menu")
        } else if (itemId == R.id.enable_kml) {
            // Works as a toggle: false becomes true and true becomes false, and the new value is
            // the one tracked.
            val currentState = AppSettings.keepScreenOn.value
            val target = !currentState
            AppSettings.keepScreenOn.value = target
            analyticsTracker.track(AnalyticsEvent.Menu.toggle(target))
            return true
        } else if (itemId == R.id.action_service) {
            startActivity(Intent(requireContext(), ServiceMenuActivity::class.java))
            return true
        } else if (itemId == R.id.manage_db) {
            startActivity(Intent(requireContext(), ManageDatabaseFragmentActivity::class.java))
            return true
        } else if (itemId == R.id.action_settings) {
            startActivity(Intent(requireContext(), SettingsFragmentActivity::class.java))
            return true
        } else if (itemId == R.id.action_gallery) {
            startActivity(Intent(requireContext(), TestActivity::class.java))
            return true
        } else if (itemId == R.id.external_app) {
            homeViewModel.openExternalApp(requireActivity())
            return true
        }
        return false
    }

    private fun updateMenuState(menu: Menu) {
        // The safe call leaves the menu unchanged when it has no enable_kml item.
        menu.findItem(R.id.enable_kml)?.isChecked = AppSettings.keepScreenOn.value
    }
}
