/*
 * Posts a JSON string to a URL on the injected IO dispatcher and reports only whether the server
 * answered with success. An optional App Check token is sent as a header. The target URL can be
 * redirected to another server through a system property.
 */
package app.billing

import logging.Logger
import app.network.info.await
import coroutines.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class PostPayloadClient @Inject constructor(
    private val client: OkHttpClient,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
) {

    /**
     * Returns true for a 2xx status and false for any other status. The body is sent with a JSON
     * content type.
     */
    suspend fun postJson(url: String, json: String, appCheckToken: String?): Boolean {
        return withContext(ioDispatcher) {
            Logger.log("Posting payload to $url")

            val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            val requestBuilder = Request.Builder()
                .url(target(url))
                .post(body)

            // With a null token the request goes out without the header rather than being skipped.
            if (appCheckToken != null) {
                requestBuilder.addHeader(HEADER_APP_CHECK, appCheckToken)
            }

            // `use` closes the response once the status has been read, which releases the
            // connection.
            client.newCall(requestBuilder.build()).await().use { response ->
                response.isSuccessful
            }
        }
    }

    // Runs and tests point the purchase endpoints at another server (scheme, host and port) with
    // this property; the path stays as the caller names it.
    private fun target(url: String) = url.toHttpUrl().let { coded ->
        System.getProperty("netmonitor.purchaseApiUrl")?.toHttpUrl()?.let {
            // Only scheme, host and port are taken from the property, so the path and query of the
            // given URL are kept. A malformed URL in either place makes toHttpUrl throw.
            coded.newBuilder().scheme(it.scheme).host(it.host).port(it.port).build()
        } ?: coded
    }

    companion object {
        /**
         * Header name that Firebase App Check reads its token from.
         */
        private const val HEADER_APP_CHECK = "X-Firebase-AppCheck"
    }
}
