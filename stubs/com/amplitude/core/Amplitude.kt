// Stand-in for the Amplitude SDK core: tracked events are kept in memory, nothing is sent.
package com.amplitude.core

open class Amplitude {

    class Event(val eventType: String, val eventProperties: Map<String, Any?>?)

    val events = mutableListOf<Event>()

    fun track(eventType: String, eventProperties: Map<String, Any?>? = null) {
        events += Event(eventType, eventProperties)
    }
}
