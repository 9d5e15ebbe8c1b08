/*
 * Plain holder for a promotion link's display text, target URL and analytics id.
 */
package speedtest

class PromoLink(
    val title: String,
    val subtitle: String,
    val url: String,
    val analyticsId: String,
)
