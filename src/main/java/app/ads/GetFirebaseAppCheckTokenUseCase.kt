package app.ads

import logging.Logger
import com.google.firebase.appcheck.FirebaseAppCheck
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * Fetches the current App Check token without forcing a refresh.
 * Failures are logged and returned as a failed [Result].
 */
class GetFirebaseAppCheckTokenUseCase @Inject constructor(private val firebaseAppCheck: FirebaseAppCheck) {

    suspend operator fun invoke(): Result<String> = runCatching {
        // Passing false reuses a cached token while it is still valid; a new token is requested
        // only when none is cached or it has expired.
        val res = firebaseAppCheck.getAppCheckToken(false).await()
        val token = res.token
        Logger.debug("GetFirebaseAppCheckTokenUseCase: token received")
        token
    }.onFailure { e ->
        Logger.error(e, "GetFirebaseAppCheckTokenUseCase failed")
    }
}
