// Stand-in for the AppLovin SDK: initialisation completes at once, no consent region, the consent form closes without error.
package com.applovin.sdk;

import android.net.Uri;

public class AppLovinTermsAndPrivacyPolicyFlowSettings {
    private boolean flowEnabled;
    private Uri privacyPolicyUri;

    public boolean getEnabled() {
        return flowEnabled;
    }

    public void setEnabled(boolean enabled) {
        this.flowEnabled = enabled;
    }

    public Uri getPrivacyPolicyUri() {
        return privacyPolicyUri;
    }

    public void setPrivacyPolicyUri(Uri uri) {
        this.privacyPolicyUri = uri;
    }
}
