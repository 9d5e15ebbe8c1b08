/*
 * Posts a stored payload to the purchases endpoint, tagged with this device's identifiers. The
 * input string "payload" must decode to a JSON object. "device_id" and "fid" are written into that
 * object, replacing any existing values, and the object is re-encoded and sent with an optional
 * App Check token. The job reports success only on a true post result. Empty input, parse errors,
 * thrown exceptions and a false result all end in Result.failure(), which WorkManager does not
 * retry.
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
class PostPurchasesPayloadWorker @AssistedInject constructor(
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
        // Null and "" are treated alike, so the job fails without parsing anything.
        if (payload.isNullOrEmpty()) return Result.failure()

        val json = try {
            val payloadMap = Json.decodeFromString<JsonObject>(payload).toMutableMap()
            payloadMap["device_id"] = JsonPrimitive(getDeviceIdUseCase.getAndroidId())
            // A null installation id becomes JSON null rather than omitting the key.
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
            // Decoding throws when the text is not a JSON object, for example a bare array or
            // number.
            return Result.failure()
        }

        val firebaseAppCheckToken = firebaseAppCheckTokenUseCase().getOrNull()

        val result = try {
            // The token may be null here, and the request is still made without one.
            postPayloadJsonToServerUseCase.postJson(
                url = "https://api.example/v1/purchases",
                json = json,
                appCheckToken = firebaseAppCheckToken,
            )
        } catch (e: Exception) {
            Logger.error(e)
            // A thrown exception is logged and folded into a false result, so it is not propagated
            // out of doWork.
            false
        }

        val workerResult = if (result) Result.success() else Result.failure()

        Logger.log("doWork: postResult=${workerResult}")

        return workerResult
    }

    companion object
}
