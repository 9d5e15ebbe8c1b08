/*
 * Kinds of Wi-Fi network security, from none through OWE.
 */
package app.wifi.model

enum class WifiSecurity {
    SECURITY_NONE,
    SECURITY_WEP,
    SECURITY_PSK,
    SECURITY_SAE,
    SECURITY_EAP,
    SECURITY_EAP_SUITE_B,
    SECURITY_OWE,
}
