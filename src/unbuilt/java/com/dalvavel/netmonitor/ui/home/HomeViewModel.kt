/*
 * Exposes premium status and ad state to the home screen, passing the premium state through as
 * returned and turning the ads and premium flows into lifecycle-aware LiveData.
 */
package com.dalvavel.netmonitor.ui.home

import ads.MobileAdsController

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData

import premium.PremiumRepository

/**
 * View model for home screen.
 */
class HomeViewModel(
    premiumRepository: PremiumRepository,
    mobileAdsController: MobileAdsController,
) : ViewModel() {

    val premiumFlow = premiumRepository.premiumState()

    val adsLiveData =
        mobileAdsController.adsFlow().asLiveData()

    val premiumLiveData =
        premiumRepository.premiumFlow().asLiveData()
}
