/*
 * Creates an empty PriorityQueue ordered by comparator; passing null uses the elements' natural
 * ordering.
 */
package app.measurement;

import java.util.Comparator;
import java.util.PriorityQueue;

public abstract class PriorityQueues {
    public static <T> PriorityQueue<T> newQueue(Comparator<T> comparator) {
        return new PriorityQueue(comparator);
    }
}
