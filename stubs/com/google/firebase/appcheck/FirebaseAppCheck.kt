// Stand-in for Firebase App Check: a fixed local token, no attestation.
package com.google.firebase.appcheck

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseAppCheck private constructor() {

    fun installAppCheckProviderFactory(factory: AppCheckProviderFactory) {}

    /**
     * Fixed token, forceRefresh ignored; Firebase fetches tokens from its backend.
     */
    fun getAppCheckToken(forceRefresh: Boolean): Task<AppCheckToken> = Tasks.forResult(AppCheckToken(LOCAL_TOKEN))

    companion object {
        const val LOCAL_TOKEN = "local-app-check-token"

        private val instance = FirebaseAppCheck()

        @JvmStatic
        fun getInstance(): FirebaseAppCheck = instance
    }
}
