// Stand-in for the AppLovin SDK: initialisation completes at once, no consent region, the consent form closes without error.
package com.applovin.sdk;

public final class AppLovinMediationProvider {
    public static final String MAX = "max";

    private AppLovinMediationProvider() {
    }
}
