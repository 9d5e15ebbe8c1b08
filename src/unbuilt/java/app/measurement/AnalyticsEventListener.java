/*
 * Declares the same four-argument signature as AnalyticsEventCallback: two strings, a Bundle and a
 * timestamp.
 */
package app.measurement;

import android.os.Bundle;

public interface AnalyticsEventListener {
    void onEvent(String str, String str2, Bundle bundle, long timestamp);
}
