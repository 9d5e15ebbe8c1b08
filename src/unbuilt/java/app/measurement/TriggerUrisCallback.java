/*
 * Binder interface receiving one list; its proxy and stub here carry that list as transaction code
 * 2.
 */
package app.measurement;

import android.os.IInterface;

import java.util.List;

public interface TriggerUrisCallback extends IInterface {
    void onTriggerUris(List list);
}
