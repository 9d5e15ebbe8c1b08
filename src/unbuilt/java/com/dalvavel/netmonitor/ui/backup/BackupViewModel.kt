/*
 * Keeps six optional path strings for the backup screen in one state flow and passes them, parsed
 * as Uris, to the backup helper. Each update method replaces one path by copying the state.
 * backup() uses the first, third and fifth paths and restore() uses the second, fourth and sixth,
 * as the cell, neighboring-cell and Wi-Fi CSV locations. Both clear the paths they used before
 * calling the helper, so the next run needs new selections.
 */
package com.dalvavel.netmonitor.ui.backup

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import backupstate.BackupState
import backup.BackupHelper

class BackupViewModel(private val backupHelper: BackupHelper) : ViewModel() {

    val state = MutableStateFlow(BackupState())

    fun updateFirstPath(path: String) {
        // copy keeps the other five paths as they are, so the paths can be set in any order.
        state.value = state.value.copy(firstPath = path)
    }

    fun updateSecondPath(path: String) {
        state.value = state.value.copy(secondPath = path)
    }

    fun updateThirdPath(path: String) {
        state.value = state.value.copy(thirdPath = path)
    }

    fun updateFourthPath(path: String) {
        state.value = state.value.copy(fourthPath = path)
    }

    fun updateFifthPath(path: String) {
        state.value = state.value.copy(fifthPath = path)
    }

    fun updateSixthPath(path: String) {
        state.value = state.value.copy(sixthPath = path)
    }

    fun backup() {
        // All three paths must be set; a null one throws at !! before any path is cleared or the
        // helper is called.
        val uriCell = Uri.parse(state.value.firstPath!!)
        val uriNeighboringCell = Uri.parse(state.value.thirdPath!!)
        val uriWifi = Uri.parse(state.value.fifthPath!!)
        state.value = state.value.copy(
            firstPath = null,
            thirdPath = null,
            fifthPath = null,
        )
        backupHelper.backup(
            csvUriCell = uriCell,
            csvUriNeighboringCell = uriNeighboringCell,
            csvUriWifi = uriWifi,
        )
    }

    fun restore() {
        val uriCell = Uri.parse(state.value.secondPath!!)
        val uriNeighboringCell = Uri.parse(state.value.fourthPath!!)
        val uriWifi = Uri.parse(state.value.sixthPath!!)
        state.value = state.value.copy(
            secondPath = null,
            fourthPath = null,
            sixthPath = null,
        )
        backupHelper.restore(
            csvUriCell = uriCell,
            csvUriNeighboringCell = uriNeighboringCell,
            csvUriWifi = uriWifi,
        )
    }
}
