/*
 * Reports fragment attachment to an activity monitor listener, passing the host activity rather
 * than the fragment, and only while that activity is still reachable.
 */
package ah.yandex.metrica.b;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.lang.ref.WeakReference;

public class FragmentLifecycleCallback extends FragmentManager.FragmentLifecycleCallbacks {

    // Held weakly so this callback does not keep the activity alive.
    private final WeakReference<Activity> activityRef;
    /**
     * Called with the activity captured at construction, not with the fragment or the context the
     * framework supplies.
     */
    private final ActivityMonitor.FragmentAttachListener callback;

    public FragmentLifecycleCallback(
        final ActivityMonitor.FragmentAttachListener callback,
        final Activity activity
    ) {
        this.callback = callback;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onFragmentAttached(
        final FragmentManager fm,
        final Fragment f,
        final Context context
    ) {
        super.onFragmentAttached(fm, f, context);

        final Activity activity = activityRef.get();
        // Once the activity has been garbage-collected, attach events are dropped without
        // notifying the listener.
        if (activity != null) {
            callback.fragmentAttached(activity);
        }
    }
}
