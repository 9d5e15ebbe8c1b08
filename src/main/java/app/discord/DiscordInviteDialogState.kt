/*
 * From FIRST_LAUNCH, one call moves the stored status to SHOW and returns false. The next call
 * moves it to NEVER_SHOW_AGAIN and returns true. Every later call returns false, so the invite
 * appears at most once.
 */
package app.discord

import logging.Logger
import app.quadano.AppSettings

object DiscordInviteDialogState {
    enum class InviteStatus {
        FIRST_LAUNCH,
        SHOW,
        NEVER_SHOW_AGAIN,
    }

    fun shouldShowInvite(): Boolean {
        // The setting stores an ordinal, so the order of the enum entries defines what each saved
        // number means.
        val status = InviteStatus.entries[AppSettings.showDiscordInviteStatus.value]
        Logger.debug("show: status=$status")
        when (status) {
            InviteStatus.FIRST_LAUNCH -> AppSettings.showDiscordInviteStatus.value = InviteStatus.SHOW.ordinal
            InviteStatus.SHOW -> {
                AppSettings.showDiscordInviteStatus.value = InviteStatus.NEVER_SHOW_AGAIN.ordinal
                return true
            }

            else -> { // Do nothing
            }
        }
        return false
    }
}
