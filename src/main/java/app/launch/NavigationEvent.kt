package app.launch

import com.dalvavel.netmonitor.ui.onboarding.OnboardingResult
import app.ui.events.BaseUiEvent

/**
 * События навигации и действий.
 */
sealed class NavigationEvent : BaseUiEvent() {

    /** Выход из приложения. */
    data object Exit : NavigationEvent()

    /** Переход в Google Play. */
    data object NavigateGooglePlay : NavigationEvent()

    /** Переход на экран покупки.
     * @param source источник запроса
     * @param showOnlyPurchaseScreen показывать только экран покупки
     * @param onboardingResult результат онбординга, если есть
     */
    data class NavigatePurchaseScreen(
        val source: String,
        val showOnlyPurchaseScreen: Boolean,
        val onboardingResult: OnboardingResult?,
    ) : NavigationEvent()

    /** Экран покупки в онбординге недоступен. */
    data object OnboardingPurchaseScreenNotAvailable : NavigationEvent()

    /** Открыть диалог оценки приложения. */
    data object NavigateRateAppDialog : NavigationEvent()

    /** Переход по приглашению в Discord. */
    data object NavigateDiscordInvite : NavigationEvent()

    /** Завершить обновление приложения. */
    data object CompleteAppUpdate : NavigationEvent()
}
