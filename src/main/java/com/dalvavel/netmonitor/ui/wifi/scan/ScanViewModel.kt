/*
 * Runs a single address scan five seconds after the view model is created, then exposes the found
 * items as a sorted state flow and the scan progress as Compose state. The scanner sends progress
 * values into a channel, which one child coroutine reads, while a second child collects the items;
 * both stop when the view model scope is cleared.
 */
package com.dalvavel.netmonitor.ui.wifi.scan

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import logging.Logger
import ui.AddressScanner
import ui.ScanItem
import javax.inject.Inject

@HiltViewModel
class ScanViewModel @Inject constructor(private val scanHelper: AddressScanner) : ViewModel() {

    private val scanResults = MutableStateFlow<List<ScanItem>>(emptyList())
    val items = scanResults.asStateFlow()

    /**
     * Compose state, so UI that reads progress recomposes on each change.
     */
    private val progressState = mutableStateOf(0)
    var progress: Int
        get() = progressState.value
        set(value) {
            progressState.value = value
        }

    init {
        viewModelScope.launch {
            delay(5000)
            // The channel has no buffer, so each progress send waits until the collector below
            // receives it.
            val progressChannel = Channel<Int>()

            launch {
                progressChannel.receiveAsFlow().collect {
                    Logger.debug("progress=$it")
                    progress = it
                }
            }
            launch {
                scanHelper.scanAddresses(progressChannel).collect {
                    Logger.debug("item=$it")
                    // The whole list is copied and sorted again for each item, and duplicates are
                    // kept.
                    scanResults.update { value ->
                        value.toMutableList().apply {
                            add(it)
                        }.sortedWith(
                            // ordered by the byte-reversed address value
                            compareBy<ScanItem> { item -> Integer.reverseBytes(item.address) }
                        )
                    }
                }
            }
        }
    }
}
