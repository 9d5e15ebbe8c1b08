// Stand-in for Firebase Crashlytics: recorded exceptions are kept in memory, nothing is uploaded.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {

    val recordedExceptions = mutableListOf<Throwable>()

    fun recordException(throwable: Throwable) {
        recordedExceptions += throwable
    }

    fun setCrashlyticsCollectionEnabled(enabled: Boolean) {}

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
