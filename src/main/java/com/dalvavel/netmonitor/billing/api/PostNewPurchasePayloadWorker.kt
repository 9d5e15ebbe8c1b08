/*
 * Sends a purchase payload, passed in as work input, to a server endpoint after adding device
 * identifiers to it. doWork reads the "payload" string, parses it as a JSON object, sets
 * "device_id" and "fid", re-encodes it, and posts it with an App Check token when one is
 * available. The job succeeds only when the post returns true. Every other path ends in
 * Result.failure(), which WorkManager does not retry.
 */
package com.dalvavel.netmonitor.billing.api

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import app.radio.AndroidIdProvider
import app.ads.GetFirebaseAppCheckTokenUseCase
import app.ads.GetFirebaseInstallationIdUseCase
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import logging.Logger
import app.billing.PostPayloadClient
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

@HiltWorker
class PostNewPurchasePayloadWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted workerParams: WorkerParameters,
    private val getDeviceIdUseCase: AndroidIdProvider,
    private val getFirebaseInstallationIdUseCase: GetFirebaseInstallationIdUseCase,
    private val firebaseAppCheckTokenUseCase: GetFirebaseAppCheckTokenUseCase,
    private val postPayloadJsonToServerUseCase: PostPayloadClient,
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        Logger.log("doWork")

        val payload = inputData.getString("payload")
        // A missing or empty payload fails at once, before any identifier is looked up.
        if (payload.isNullOrEmpty()) return Result.failure()

        val json = try {
            val payloadMap = Json.decodeFromString<JsonObject>(payload).toMutableMap()
            // Assigning into the map overwrites any "device_id" or "fid" already in the payload.
            payloadMap["device_id"] = JsonPrimitive(getDeviceIdUseCase.getAndroidId())
            // If the installation id lookup yields null, JsonPrimitive gives JSON null, so "fid"
            // is still sent with a null value.
            payloadMap["fid"] = JsonPrimitive(getFirebaseInstallationIdUseCase().getOrNull())
            Json.encodeToString(
                MapSerializer(
                    String.serializer(),
                    JsonElement.serializer(),
                ),
                payloadMap,
            )
        } catch (e: Exception) {
            Logger.error(e)
            // Malformed JSON, or a top-level value that is not an object, ends the job here before
            // any network call.
            return Result.failure()
        }

        // A missing token is passed on as null and does not stop the post.
        val firebaseAppCheckToken = firebaseAppCheckTokenUseCase().getOrNull()

        val result = try {
            postPayloadJsonToServerUseCase.postJson(
                url = "https://api.example/v1/newPurchase",
                json = json,
                appCheckToken = firebaseAppCheckToken,
            )
        } catch (e: Exception) {
            Logger.error(e)
            // An exception thrown during the post counts the same as a false result.
            false
        }

        val workerResult = if (result) Result.success() else Result.failure()

        Logger.log("doWork: postResult=${workerResult}")

        return workerResult
    }

    companion object
}
