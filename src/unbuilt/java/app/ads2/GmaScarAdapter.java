/*
 * Loads ads through b9.a_2.a. d derives a string from the format with f and hands off to e. e
 * fetches an AdRequest from the provider, wraps the callback and listener in an AdLoadCallback
 * keyed by that string, and passes along the mapped format.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import xi.d_2;

import yi.c_2;
import yi.e_2;
import yi.f_2;

public class GmaScarAdapter extends e_2 implements c_2 {
    private ej.a_2 adRequestProvider;

    public GmaScarAdapter(ej.a_2 adRequestProvider) {
        this.adRequestProvider = adRequestProvider;
    }

    @Override
    public void d(Context context, d_2 adFormat, com.unity3d.scar.adapter.common.a_2 callback, f_2 listener) {
        e(context, f(adFormat), adFormat, callback, listener);
    }

    @Override
    public void e(Context context, String str, d_2 adFormat, com.unity3d.scar.adapter.common.a_2 callback, f_2 listener) {
        AdRequest adRequest = this.adRequestProvider.a();
        AdLoadCallback adLoadCallback = new AdLoadCallback(str, new yi.d_2(callback, listener));
        b9.a_2.a(context, toAdFormat(adFormat), adRequest, adLoadCallback);
    }

    public j8.b_2 toAdFormat(d_2 adFormat) {
        switch (adFormat) {
            case BANNER:
                return j8.b_2.BANNER;
            case REWARDED:
                return j8.b_2.REWARDED;
            // Every format other than BANNER and REWARDED maps to INTERSTITIAL.
            default:
                return j8.b_2.INTERSTITIAL;
        }
    }
}
