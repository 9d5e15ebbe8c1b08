/*
 * Holds one static ProvidableLocal, whose default factory missingActivity throws
 * IllegalStateException whenever it is invoked. getActivityProvider returns that shared instance.
 */
package app.platform;

import android.app.Activity;

import runtime.Locals;
import runtime.ProvidableLocal;

public abstract class ActivityProvider {
    private static final ProvidableLocal activityState;

    static {
        activityState = Locals.create(null, ActivityProvider::missingActivity, 1, null);
    }

    private static final Activity missingActivity() {
        throw new IllegalStateException("Activity not provided");
    }

    public static final ProvidableLocal getActivityProvider() {
        return activityState;
    }
}
