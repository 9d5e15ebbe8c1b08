/*
 * Single-method callback that receives an a00 object on success.
 */
package ads;

import com.google.android.gms.internal.ads.a00;

public interface ResultCallback {
    void onSuccess(a00 ad);
}
