/*
 * The two event kinds, EVENT and IDENTIFY, that EventListener.onEvent receives.
 */
package events;

public enum EventType {
    EVENT,
    IDENTIFY
}
