/*
 * Reports Google Play services as available only when the availability check for the context
 * returns ConnectionResult.SUCCESS; any other status gives false.
 */
package app.maps

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

class GooglePlayServicesChecker(
    private val context: Context,
    private val googleApiAvailability: GoogleApiAvailability
) {
    fun isAvailable(): Boolean =
        googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
}
