package app.ads

import logging.Logger
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.tasks.await
import javax.inject.Inject

/**
 * Fetches the Firebase Installation ID for this app install.
 * Failures are logged and returned as a failed [Result].
 */
class GetFirebaseInstallationIdUseCase @Inject constructor(private val firebaseInstallations: FirebaseInstallations) {

    suspend operator fun invoke(): Result<String> = runCatching {
        // The ID is returned as received and logged at debug level. Errors from the task propagate
        // through await into the failed Result.
        val fid = firebaseInstallations.id.await()
        Logger.debug("GetFirebaseInstallationIdUseCase: $fid")
        fid
    }.onFailure { e ->
        Logger.error(e, "GetFirebaseInstallationIdUseCase failed")
    }
}
