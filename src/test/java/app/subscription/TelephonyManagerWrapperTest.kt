/*
 * Runs TelephonyManagerWrapper against Robolectric's own system TelephonyManager and checks the
 * lookup of cell info for subscription 3.
 */
package app.subscription

import android.content.Context
import android.telephony.TelephonyManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TelephonyManagerWrapperTest {
    /**
     * Taken from the application context, so the wrapper reflects over the SDK's real
     * TelephonyManager class.
     */
    private val manager = ApplicationProvider.getApplicationContext<Context>()
        .getSystemService(TelephonyManager::class.java)

    @Test
    fun absentHiddenPerSubscriptionCallGivesNull() {
        // SDK 35 has no getAllCellInfo(int): the reflective call must fall back instead of throwing.
        assertNull(TelephonyManagerWrapper(manager).getCellInfoFor(3))
    }
}
