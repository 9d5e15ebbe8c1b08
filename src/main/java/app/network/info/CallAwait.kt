/*
 * Suspends a coroutine until an enqueued OkHttp call yields its response or its IOException.
 */
package app.network.info

import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Cancelling the coroutine cancels the HTTP call; callers must close the returned response.
 */
suspend fun Call.await(): Response = suspendCancellableCoroutine { continuation ->
    continuation.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            continuation.resumeWithException(e)
        }

        // A response that arrives after cancellation is closed rather than leaked.
        override fun onResponse(call: Call, response: Response) = continuation.resume(response) { response.close() }
    })
}
