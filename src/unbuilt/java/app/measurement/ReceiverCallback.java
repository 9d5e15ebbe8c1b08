/*
 * Single method taking a Context and an Intent, the same parameters as
 * BroadcastReceiver.onReceive.
 */
package app.measurement;

import android.content.Context;
import android.content.Intent;

public interface ReceiverCallback {
    void onReceive(Context context, Intent intent);
}
