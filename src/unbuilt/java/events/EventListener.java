/*
 * Single-method callback that receives an EventType with its EventData.
 */
package events;

public interface EventListener {
    void onEvent(EventType eventType, EventData eventData);
}
