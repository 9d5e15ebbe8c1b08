package activity.compose

// The stored theme mode (AppSettings.themeMode holds its ordinal), under the name SystemBarsStyler uses.
enum class SubscriptionIdsInfo { LIGHT, DARK, FOLLOW_SYSTEM }
