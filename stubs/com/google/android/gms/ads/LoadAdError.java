// Stand-in for Google Mobile Ads: nothing is served, every ad load reports no fill.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
