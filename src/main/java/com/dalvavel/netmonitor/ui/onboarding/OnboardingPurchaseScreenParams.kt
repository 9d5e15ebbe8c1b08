/*
 * Carries an optional source and a flag for showing only the purchase screen through a Parcel.
 * ParamsCreator must read the fields in the same order that writeToParcel writes them.
 */
package com.dalvavel.netmonitor.ui.onboarding

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
data class OnboardingPurchaseScreenParams(
    val source: String?,
    val showOnlyPurchaseScreen: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(source)
        // The flag is written as the int 1 or 0, and createFromParcel reads any nonzero int back
        // as true.
        out.writeInt(if (showOnlyPurchaseScreen) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingPurchaseScreenParams?> = ParamsCreator()
    }

    class ParamsCreator : Parcelable.Creator<OnboardingPurchaseScreenParams?> {
        override fun createFromParcel(parcel: Parcel): OnboardingPurchaseScreenParams {
            return OnboardingPurchaseScreenParams(
                source = parcel.readString(),
                showOnlyPurchaseScreen = parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<OnboardingPurchaseScreenParams?> {
            return arrayOfNulls(size)
        }
    }
}
