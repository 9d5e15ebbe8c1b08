/*
 * Defines a parcelable purchase-screen type with an optional Firebase screen type, plus static
 * helpers that read its key or test for its absence.
 */
package com.dalvavel.netmonitor;

import android.os.Parcelable;

import androidx.annotation.Keep;

@Keep
public interface PurchaseScreenType extends Parcelable {

    boolean isDefault();

    screens.FirebaseScreenType getScreenTypeFirebase();

    String getScreenTypeFirebaseKey();

    final class ScreenTypeHelper {
        public static String firebaseKeyOf(PurchaseScreenType screenType) {
            screens.FirebaseScreenType firebase = screenType.getScreenTypeFirebase();
            // Yields null instead of throwing when no Firebase type is set; screenType itself must
            // be non-null.
            return firebase != null ? firebase.getKey() : null;
        }

        public static boolean isFirebaseTypeMissing(PurchaseScreenType screenType) {
            return screenType.getScreenTypeFirebase() == null;
        }
    }
}
