/*
 * Activity lifecycle hooks for created, destroyed, paused, resumed and save-state, each taking an
 * n2_2; two of them also receive a Bundle.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.n2_2;

public interface LifecycleCallbacks {
    void onActivityCreated(n2_2 activity, Bundle bundle);

    void onActivityDestroyed(n2_2 activity);

    void onActivityPaused(n2_2 activity);

    void onActivitySaveInstanceState(n2_2 activity, Bundle bundle);

    void onActivityResumed(n2_2 activity);
}
