/*
 * Hands an Android CellIdentity to the formatter for its concrete subtype and returns a one-line
 * description.
 */
package telephony.cellinfo

import android.os.Build
import android.telephony.CellIdentity
import android.telephony.CellIdentityCdma
import android.telephony.CellIdentityGsm
import android.telephony.CellIdentityLte
import android.telephony.CellIdentityNr
import android.telephony.CellIdentityTdscdma
import android.telephony.CellIdentityWcdma

/**
 * Throws IllegalStateException for any subtype other than the six checked, and for CellIdentityNr
 * below Q.
 */
fun CellIdentity.describeIdentity(): String {
    return if (this is CellIdentityCdma) {
        formatCdmaIdentity()
    } else if (this is CellIdentityGsm) {
        formatGsmIdentity()
    } else if (this is CellIdentityLte) {
        describe(this)
    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && this is CellIdentityNr) {
        describe(this)
    } else if (this is CellIdentityTdscdma) {
        describe(this)
    } else if (this is CellIdentityWcdma) {
        describeCellIdentity()
    } else throw IllegalStateException()
}
