package app.ads

import logging.Logger
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.tasks.await

/**
 * Fetches the Firebase Installation ID for this app install.
 * Failures are logged and returned as a failed [Result].
 */
class GetFirebaseInstallationIdUseCase(private val firebaseInstallations: FirebaseInstallations) {

    suspend fun fetchId(): Result<String> = runCatching {
        // The ID is returned as received and logged at debug level. Errors from the task propagate
        // through await into the failed Result.
        val fid = firebaseInstallations.id.await()
        Logger.instance.debug("GetFirebaseInstallationIdUseCase: $fid")
        fid
    }.onFailure { e ->
        Logger.instance.error(e, "GetFirebaseInstallationIdUseCase failed")
    }
}
