package activity.compose

import app.discord.DiscordInviteDialogState
import javax.inject.Inject

class DiscordInviteProvider @Inject constructor(
    // Joined with the purchases area: private val premiumRepository: PurchaseManager
) {
    /**
     * Returns DISCORD_INVITE only when DiscordInviteDialogState says so; otherwise null, and no
     * other action is produced here.
     */
    suspend fun getInviteAction(): InviteAction? {
        return when {
            DiscordInviteDialogState.shouldShowInvite() -> {
                InviteAction.DISCORD_INVITE
            }

            else -> null
        }
    }

    enum class InviteAction {
        DISCORD_INVITE,
        PURCHASE,
        ;
    }

    companion object
}
