/*
 * Home-screen navigation destinations as serializable singleton objects, each with a fixed serial
 * name and a short toString.
 */
package app.promotion

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

sealed class HomeRoute {

    /**
     * SerialName pins the encoded type name to this fixed string, so moving or renaming the class
     * keeps encoded routes decodable.
     */
    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.home.HomeRoute.Signal")
    data object Signal : HomeRoute() {
        /**
         * Returns just the bare name, matching the last segment of the serial name.
         */
        override fun toString() = "Signal"
    }

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.home.HomeRoute.Cell")
    data object Cell : HomeRoute() {
        override fun toString() = "Cell"
    }

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.home.HomeRoute.Log")
    data object Log : HomeRoute() {
        override fun toString() = "Log"
    }

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.home.HomeRoute.Map")
    data object Map : HomeRoute() {
        override fun toString() = "Map"
    }

    @Serializable
    @SerialName("com.dalvavel.netmonitor.ui.home.HomeRoute.Wifi")
    data object Wifi : HomeRoute() {
        override fun toString() = "Wifi"
    }
}
