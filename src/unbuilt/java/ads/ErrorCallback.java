/*
 * Single-method callback that receives an a00 object and a string.
 */
package ads;

import com.google.android.gms.internal.ads.a00;

public interface ErrorCallback {
    void onFailure(a00 ad, String str);
}
