/*
 * Maps MAC addresses to vendor names using a zipped XML asset. startLoading must be called first:
 * it runs loadVendors on the given dispatcher, which parses each VendorMapping element and passes
 * it to addMapping. addMapping fills vendorGroups, keyed by the first 8 lowercase characters.
 * lookupVendor reads that map only once the loading job has completed, and it prefers a matching
 * longer prefix over the group's 8-character vendor.
 */
package app.aldeno

import android.content.Context
import android.util.Xml
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import logging.Logger
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream
import java.util.zip.ZipInputStream

class VendorLookup(
    private val context: Context,
    private val defaultScope: CoroutineScope,
    private val dispatcher: CoroutineDispatcher
) {
    /**
     * Keyed by the first 8 lowercase characters of a prefix; written by addMapping during loading
     * and read by lookupVendor.
     */
    private val vendorGroups = mutableMapOf<String, Group>()
    /**
     * Stays null until startLoading runs, so lookupVendor returns null before then.
     */
    private var job: Job? = null

    // Returns null until the vendor list has finished loading.
    fun lookupVendor(mac: String): String? {
        // A load that failed or was cancelled also counts as completed, so lookups then use
        // whatever mappings were added before it stopped.
        if (job?.isCompleted == true) {
            val lowerCaseMac = mac.lowercase()
            // The address needs at least 8 characters for substring; for "AA:BB:CC:DD:EE:FF" the
            // key is "aa:bb:cc".
            vendorGroups[lowerCaseMac.substring(0, 8)]?.run {
                // Items are tried in file order and the first match wins, e.g. an item
                // "aa:bb:cc:d" matches "aa:bb:cc:dd:ee:ff".
                items.forEach {
                    if (lowerCaseMac.startsWith(it.macPrefix)) return it.vendorName
                }
                // Used only when no longer prefix matched; a group built only from longer prefixes
                // has no name here and the method falls through to null.
                vendorName?.let { return it }
            }
        }
        return null
    }

    fun startLoading() {
        // Each call launches a new load and replaces job, so lookupVendor waits on the latest
        // launch.
        job = defaultScope.launch(dispatcher) {
            loadVendors()
        }
    }

    private fun loadVendors() {
        // use closes the asset stream even if parsing throws.
        context.assets.open("vendorMacs.xml.zip").use {
            val zip = ZipInputStream(it)
            // Only the archive's first entry is read; an empty archive adds no mappings.
            zip.nextEntry?.let {
                with(Xml.newPullParser()) {
                    setFeature(
                        "http://xmlpull.org/v1/doc/features.html#process-namespaces",
                        false
                    )
                    // The wrapper keeps the parser from closing the zip stream before closeEntry
                    // and close run.
                    setInput(ZipEntryInputStream(zip), null)
                    nextTag()
                    require(XmlPullParser.START_TAG, null, "MacAddressVendorMappings")
                    while (next() != XmlPullParser.END_TAG) {
                        // Text, whitespace and other events are skipped so that only VendorMapping
                        // start tags are read.
                        if (eventType != XmlPullParser.START_TAG || name != "VendorMapping") continue
                        require(XmlPullParser.START_TAG, null, "VendorMapping")
                        val mac = getAttributeValue(null, "mac_prefix")
                        val vendor = getAttributeValue(null, "vendor_name")
                        // VendorMapping must have no child elements, or the require below throws
                        // and loading stops.
                        nextTag()
                        require(XmlPullParser.END_TAG, null, "VendorMapping")
                        // A missing attribute throws NullPointerException and ends the load.
                        addMapping(mac!!, vendor!!)
                    }
                }
                zip.closeEntry()
            }
            zip.close()
        }
    }

    // Prefixes of exactly 8 characters name a vendor directly; longer ones are
    // grouped under their first 8 characters.
    private fun addMapping(mac: String, vendorName: String) {
        val lowerCaseMac = mac.lowercase()
        when {
            // Keeps the items already in the group and replaces only its name, so a later
            // duplicate 8-character prefix wins.
            lowerCaseMac.length == 8 -> vendorGroups[lowerCaseMac] = vendorGroups[lowerCaseMac]?.copy(vendorName = vendorName) ?: Group(vendorName = vendorName)
            // A longer prefix such as "aa:bb:cc:d" is appended under "aa:bb:cc", creating that
            // group if needed.
            lowerCaseMac.length > 8 -> vendorGroups.getOrPut(lowerCaseMac.substring(0, 8)) {
                Group()
            }.items.add(Item(lowerCaseMac, vendorName))
            else -> Logger.log(lowerCaseMac)
        }
    }

    // Forwards reads to the zip stream but not close(), so the parser cannot close it.
    private class ZipEntryInputStream(private val zipInputStream: ZipInputStream) : InputStream() {
        override fun skip(n: Long): Long = zipInputStream.skip(n)
        override fun read(): Int = zipInputStream.read()
        override fun read(b: ByteArray): Int = zipInputStream.read(b)
        override fun read(b: ByteArray, off: Int, len: Int): Int = zipInputStream.read(b, off, len)
        override fun available(): Int = zipInputStream.available()
    }

    /**
     * macPrefix is lowercase and longer than 8 characters.
     */
    private data class Item(
        val macPrefix: String,
        val vendorName: String
    )

    /**
     * vendorName comes from an exact 8-character prefix and stays null when only longer prefixes
     * share this key.
     */
    private data class Group(
        val vendorName: String? = null,
        val items: MutableList<Item> = mutableListOf()
    )
}
