/*
 * Holds purchase-screen arguments that can be serialized with kotlinx.serialization or written to
 * a Parcel by hand. writeToParcel and CREATOR share one field order: the source string, the flag
 * as an int, then a presence marker followed by the onboarding type's own parcel data. A change on
 * either side must be mirrored on the other.
 */
package com.dalvavel.netmonitor.ui.purchase

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.dalvavel.netmonitor.ui.onboarding.OnboardingType
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PurchaseScreenParams(
    val source: String?,
    val showOnlyPurchaseScreen: Boolean,
    val onboardingType: OnboardingType?,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(source)
        // Written as 1 or 0; the reader treats any non-zero int as true.
        dest.writeInt(if (showOnlyPurchaseScreen) 1 else 0)
        // A presence marker of 1 means the onboarding type's data follows; 0 means null and
        // nothing more is written.
        onboardingType?.let {
            dest.writeInt(1)
            onboardingType.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PurchaseScreenParams> =
            object : Parcelable.Creator<PurchaseScreenParams> {
                override fun createFromParcel(source: Parcel): PurchaseScreenParams {
                    return PurchaseScreenParams(
                        source = source.readString(),
                        showOnlyPurchaseScreen = source.readInt() != 0,
                        onboardingType = if (source.readInt() != 0) {
                            // Read only when the marker was non-zero, so the parcel position stays
                            // aligned with what writeToParcel produced.
                            OnboardingType.CREATOR.createFromParcel(source)
                        } else null
                    )
                }

                override fun newArray(size: Int): Array<PurchaseScreenParams?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
