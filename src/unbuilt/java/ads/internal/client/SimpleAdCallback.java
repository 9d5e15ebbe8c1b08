package ads.internal.client;

import android.os.IInterface;

/**
 * Binder interface with one onEvent callback that declares no checked exception.
 */
public interface SimpleAdCallback extends IInterface {
    void onEvent();
}
