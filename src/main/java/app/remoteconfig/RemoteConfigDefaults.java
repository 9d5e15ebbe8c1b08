/*
 * Supplies a default value for each remote-config key through the single shared instance.
 * getDefaults builds a new HashMap on every call, so a caller may change the map it gets without
 * affecting later callers.
 */
package app.remoteconfig;

import java.util.HashMap;
import java.util.Map;

public final class RemoteConfigDefaults {
    public static final RemoteConfigDefaults instance = new RemoteConfigDefaults();

    private RemoteConfigDefaults() {
    }

    public Map<String, Object> getDefaults() {
        Map<String, Object> defaults = new HashMap<>();
        defaults.put("ads_config_json", "");
        // The variant default is stored as the key string "exit_dialog", not as the enum constant.
        defaults.put("rate_app_variant", ExitVariant.EXIT_DIALOG.getKey());
        defaults.put("paywalls_config_json", "");
        defaults.put("search_by_location_url", "");
        defaults.put("get_docs_url", "");
        // The counts are autoboxed to Integer and the flags to Boolean, so whoever reads the map
        // must cast each value by key.
        defaults.put("max_credits_count", 3);
        defaults.put("rewarded_credits_count", 3);
        defaults.put("show_discount_purchase", false);
        defaults.put("discount_purchase_sku", "");
        defaults.put("use_revenue_cat", true);
        defaults.put("show_speed_test", false);
        defaults.put("promotion_banner_json", "");
        defaults.put("get_docs_mcc_list_json", "");
        defaults.put("purchase_variant", "");
        return defaults;
    }
}
