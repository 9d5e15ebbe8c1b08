// Stand-in for the AppLovin SDK: initialisation completes at once, no consent region, the consent form closes without error.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdkUtils {
    public static boolean isTablet(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
