package app.ads

import logging.Logger
import com.google.firebase.appcheck.FirebaseAppCheck
import kotlinx.coroutines.tasks.await

/**
 * Fetches the current App Check token without forcing a refresh.
 * Failures are logged and returned as a failed [Result].
 */
class GetFirebaseAppCheckTokenUseCase(private val firebaseAppCheck: FirebaseAppCheck) {

    suspend fun fetchToken(): Result<String> = runCatching {
        // Passing false reuses a cached token while it is still valid; a new token is requested
        // only when none is cached or it has expired.
        val res = firebaseAppCheck.getAppCheckToken(false).await()
        val token = res.token
        Logger.instance.debug("GetFirebaseAppCheckTokenUseCase: token received")
        token
    }.onFailure { e ->
        Logger.instance.error(e, "GetFirebaseAppCheckTokenUseCase failed")
    }
}
