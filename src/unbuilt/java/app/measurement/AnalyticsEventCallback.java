/*
 * Receives one call made of two strings, a Bundle and a long timestamp.
 */
package app.measurement;

import android.os.Bundle;

public interface AnalyticsEventCallback {
    void onEvent(String str, String str2, Bundle bundle, long timestamp);
}
