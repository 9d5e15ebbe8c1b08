/*
 * Holds one shared static WeakHashMap, whose entries drop out once their keys are no longer
 * strongly reachable.
 */
package ads;

import java.util.WeakHashMap;

public abstract class CacheHolder {
    public static final WeakHashMap instances = new WeakHashMap();
}
