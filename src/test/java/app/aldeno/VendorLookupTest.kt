/*
 * Checks that VendorLookup answers only after startLoading. With an unconfined scope and
 * dispatcher, the load completes inside that call.
 */
package app.aldeno

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VendorLookupTest {
    @Test
    fun looksUpOuiAndLongerPrefixOnceLoaded() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val lookup = VendorLookup(context, CoroutineScope(Dispatchers.Unconfined), Dispatchers.Unconfined)
        // Before loading, even a known prefix returns null.
        assertNull(lookup.lookupVendor("00:00:0C:12:34:56"))

        lookup.startLoading()

        assertEquals("Cisco Systems, Inc", lookup.lookupVendor("00:00:0C:12:34:56"))
        // A longer registered prefix wins over its 24-bit block: this address gets its specific
        // assignee, while another address in the same block, written in lower case, gets the block
        // owner.
        assertEquals("TELEPLATFORMS", lookup.lookupVendor("70:B3:D5:F2:F1:23"))
        assertEquals("IEEE Registration Authority", lookup.lookupVendor("70:b3:d5:00:00:00"))
        // An unregistered prefix gives null.
        assertNull(lookup.lookupVendor("ff:ff:ff:ff:ff:ff"))
    }
}
