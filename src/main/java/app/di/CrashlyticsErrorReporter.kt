package app.di

import app.platform.ErrorCallback
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Reports each error to the crash reporting client.
 */
class CrashlyticsErrorReporter(
    private val firebaseCrashlytics: FirebaseCrashlytics,
) : ErrorCallback {
    override fun onError(error: Throwable) = firebaseCrashlytics.recordException(error)
}
