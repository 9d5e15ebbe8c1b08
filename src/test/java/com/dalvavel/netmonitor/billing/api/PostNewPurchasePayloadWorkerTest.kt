/*
 * Runs PostNewPurchasePayloadWorker through a test WorkManager against a MockWebServer. setUp
 * points the purchase API URL property at the server and installs a WorkerFactory that builds the
 * worker by hand with Firebase and OkHttp collaborators and a SynchronousExecutor. uploadPurchase
 * enqueues one purchase through NewPurchaseScheduler, releases its constraints and polls until the
 * work finishes. Each test then checks the request the server received or the final state of the
 * work.
 */
package com.dalvavel.netmonitor.billing.api

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import app.ads.GetFirebaseAppCheckTokenUseCase
import app.ads.GetFirebaseInstallationIdUseCase
import app.billing.NewPurchaseScheduler
import app.billing.Placement
import app.billing.PostPayloadClient
import app.billing2.BillingProduct
import app.billing2.Purchase
import app.billing2.PurchaseRequest
import app.radio.AndroidIdProvider
import com.google.firebase.appcheck.FirebaseAppCheck
import com.google.firebase.installations.FirebaseInstallations
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PostNewPurchasePayloadWorkerTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // Set before any work is enqueued; tearDown clears it again.
        System.setProperty("netmonitor.purchaseApiUrl", server.url("/").toString())
        val factory = object : WorkerFactory() {
            // Returns this worker for every class name, since the purchase upload is the only work
            // these tests enqueue.
            override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker =
                PostNewPurchasePayloadWorker(
                    appContext, workerParameters, AndroidIdProvider(appContext),
                    GetFirebaseInstallationIdUseCase(FirebaseInstallations.getInstance()),
                    GetFirebaseAppCheckTokenUseCase(FirebaseAppCheck.getInstance()),
                    PostPayloadClient(OkHttpClient(), Dispatchers.IO),
                )
        }
        // SynchronousExecutor runs WorkManager's internal tasks on the calling thread.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            context,
            Configuration.Builder().setWorkerFactory(factory).setExecutor(SynchronousExecutor()).build(),
        )
    }

    @After
    fun tearDown() {
        System.clearProperty("netmonitor.purchaseApiUrl")
        server.shutdown()
    }

    private fun uploadPurchase(): WorkInfo.State {
        val workManager = WorkManager.getInstance(context)
        NewPurchaseScheduler(workManager).enqueueNewPurchase(
            PurchaseRequest(Placement.HOME_MENU, BillingProduct.Default("premium_yearly")),
            Purchase("token-1", "GPA.1"),
        )
        // Exactly one ENQUEUED work is expected; single() fails if the scheduler enqueued none or
        // several.
        val id = workManager.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().single().id
        // Marks the work's constraints as met so that the test WorkManager can run it.
        WorkManagerTestInitHelper.getTestDriver(context)!!.setAllConstraintsMet(id)
        // Polls up to 500 times at 10 ms, about 5 s, because the upload can finish after
        // setAllConstraintsMet returns; returns the first finished state.
        repeat(500) {
            val state = workManager.getWorkInfoById(id).get()!!.state
            if (state.isFinished) return state
            Thread.sleep(10)
        }
        // Reached only if the work is still unfinished after every poll.
        throw AssertionError("work did not finish")
    }

    @Test
    fun postsThePurchaseWithDeviceIdsToTheNewPurchaseEndpoint() {
        server.enqueue(MockResponse().setResponseCode(200))

        assertEquals(WorkInfo.State.SUCCEEDED, uploadPurchase())
        val request = server.takeRequest()
        // With the base URL at the server's root, the worker posts to /v1/newPurchase.
        assertEquals("/v1/newPurchase", request.path)
        // Under test FirebaseAppCheck supplies LOCAL_TOKEN, and the worker sends it in the
        // X-Firebase-AppCheck header.
        assertEquals(FirebaseAppCheck.LOCAL_TOKEN, request.getHeader("X-Firebase-AppCheck"))
        val body = Json.decodeFromString<JsonObject>(request.body.readUtf8())
        assertEquals("premium_yearly", body["product_id"]!!.jsonPrimitive.content)
        assertEquals("token-1", body["token"]!!.jsonPrimitive.content)
        // Placement.HOME_MENU is sent in lower snake case.
        assertEquals("home_menu", body["placement"]!!.jsonPrimitive.content)
        // fid carries the Firebase installation id.
        assertEquals(FirebaseInstallations.LOCAL_ID, body["fid"]!!.jsonPrimitive.content)
    }

    @Test
    fun aServerErrorEndsTheUploadAsFailed() {
        server.enqueue(MockResponse().setResponseCode(500))

        // The worker turns a failed post into failure, not retry.
        assertEquals(WorkInfo.State.FAILED, uploadPurchase())
        // Exactly one request: the worker did not post again before the work ended.
        assertEquals(1, server.requestCount)
    }
}
