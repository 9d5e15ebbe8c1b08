// Stand-in for the AppLovin SDK: initialisation completes at once, no consent region, the consent form closes without error.
package com.applovin.sdk;

import java.util.List;

public final class AppLovinSdkInitializationConfiguration {
    public static Builder builder(String sdkKey) {
        return new Builder();
    }

    public static final class Builder {
        public Builder setMediationProvider(String mediationProvider) {
            return this;
        }

        public Builder setTestDeviceAdvertisingIds(List<String> ids) {
            return this;
        }

        public AppLovinSdkInitializationConfiguration build() {
            return new AppLovinSdkInitializationConfiguration();
        }
    }
}
