/*
 * Loads MAC-prefix-to-vendor mappings from a zipped XML asset in a background coroutine and
 * answers vendor lookups for MAC strings. Each prefix is lowercased and stored under its first 8
 * characters. A lookup first tries the longer prefixes in that group, then falls back to the
 * group's own vendor name. `startLoad` must run first, because lookups return null until its job
 * has completed.
 */
package mac.vendor

import android.content.Context
import android.util.Xml
import java.io.InputStream
import java.util.zip.ZipInputStream
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import org.xmlpull.v1.XmlPullParser

class VendorLookup(
    private val context: Context,
    private val defaultScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher,
) {

    // Hands the current zip entry to the parser.
    private class ZipStreamAdapter(
        private val zipInputStream: ZipInputStream,
    ) : InputStream() {
        override fun skip(n: Long): Long {
            return zipInputStream.skip(n)
        }

        override fun available(): Int {
            return zipInputStream.available()
        }

        override fun read() = zipInputStream.read()
        override fun read(b: ByteArray) = zipInputStream.read(b)
        override fun read(b: ByteArray, off: Int, len: Int) = zipInputStream.read(b, off, len)
    }

    /**
     * `vendorName` is set only by an exact 8-character prefix, and `items` holds the longer
     * prefixes that share those 8 characters.
     */
    private data class Group(
        val vendorName: String? = null,
        val items: MutableList<Item> = mutableListOf(),
    )

    private data class Item(
        val macPrefix: String,
        val vendorName: String,
    )

    /**
     * Set by `startLoad`; `lookupVendor` treats a null or unfinished job as not loaded yet.
     */
    private var job: Job? = null

    // Vendor database.
    private val vendorGroups = mutableMapOf<String, Group>()

    /**
     * For example, an 8-character prefix names the group keyed by itself, while a 10-character
     * prefix becomes an item under its first 8 characters. Prefixes shorter than 8 characters are
     * logged and never stored.
     */
    private fun addVendor(macPrefix: String, vendorName: String) {
        val normalMacPrefix = macPrefix.lowercase()

        when {
            // An exact 8-character prefix names its group and keeps longer prefixes already
            // stored under this key.
            normalMacPrefix.length == 8 -> vendorGroups[normalMacPrefix] = vendorGroups[normalMacPrefix]?.copy(
                vendorName = vendorName
            ) ?: Group(
                vendorName = vendorName
            )

            // `getOrPut` creates an unnamed group, so a longer prefix can arrive before its
            // 8-character entry.
            normalMacPrefix.length > 8 -> vendorGroups.getOrPut(
                normalMacPrefix.substring(
                    0,
                    8
                )
            ) { Group() }.items += Item(normalMacPrefix, vendorName)

            else -> Logger.log(normalMacPrefix)
        }
    }

    fun startLoad() {
        job = defaultScope.launch(dispatcher) {
            loadVendors()
        }
    }

    /**
     * Only the first entry of the archive is parsed.
     */
    private fun loadVendors() {
        @Suppress("BlockingMethodInNonBlockingContext")
        context.assets.open("vendorMacs.xml.zip").use {
            val zipInputStream = ZipInputStream(it)
            val zipEntry = zipInputStream.nextEntry

            if (zipEntry != null) {
                val parser = Xml.newPullParser()
                parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
                parser.setInput(ZipStreamAdapter(zipInputStream), null)
                parser.nextTag()

                parser.require(XmlPullParser.START_TAG, null, "MacAddressVendorMappings")
                // The first `END_TAG` returned here ends the loop, because the inner `nextTag`
                // consumes the end tag of each `VendorMapping`.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.eventType != XmlPullParser.START_TAG) {
                        continue
                    }

                    when (parser.name) {
                        "VendorMapping" -> {
                            parser.require(XmlPullParser.START_TAG, null, "VendorMapping")
                            val macPrefix = parser.getAttributeValue(null, "mac_prefix")
                            val vendorName = parser.getAttributeValue(null, "vendor_name")
                            // Each `VendorMapping` must be empty; `require` throws if anything
                            // other than its end tag follows.
                            parser.nextTag()
                            parser.require(XmlPullParser.END_TAG, null, "VendorMapping")

                            addVendor(macPrefix, vendorName)
                        }
                    }
                }

                zipInputStream.closeEntry()
            }

            zipInputStream.close()
        }
    }

    fun lookupVendor(mac: String): String? {
        if (job?.isCompleted != true) {
            return null
        }

        val macString = mac.lowercase()
        // `mac` needs at least 8 characters, otherwise `substring` throws.
        val vendorGroup = vendorGroups[macString.substring(0, 8)] ?: return null

        // Items are checked in insertion order, and the first matching prefix wins.
        for (item in vendorGroup.items) {
            if (macString.startsWith(item.macPrefix)) {
                return item.vendorName
            }
        }

        // This can be null when only longer prefixes were stored for this key.
        return vendorGroup.vendorName
    }
}
