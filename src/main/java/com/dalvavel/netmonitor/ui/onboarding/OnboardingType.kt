/*
 * Lists the onboarding variants, each with a short lookup key, and makes them both serializable
 * and Parcelable. Keys map back to constants through findByKey, while parcelling writes the
 * constant's name and rebuilds it with valueOf.
 */
package com.dalvavel.netmonitor.ui.onboarding

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
enum class OnboardingType(val key: String) : Parcelable {
    VARIANT_A("a"),
    VARIANT_B("b"),
    UNSPECIFIED(""),
    ;

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Only the enum name is written, not the key, so createFromParcel must read it back by name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        /**
         * Any key that matches no variant falls back to UNSPECIFIED instead of failing.
         */
        fun findByKey(key: String): OnboardingType {
            return entries.find { it.key == key } ?: UNSPECIFIED
        }

        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OnboardingType> = object : Parcelable.Creator<OnboardingType> {
            override fun createFromParcel(parcel: Parcel): OnboardingType {
                // valueOf throws IllegalArgumentException for a name no constant has, and the !!
                // throws if the parcel holds a null string.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<OnboardingType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
