/*
 * Single-method interface whose markNow returns an a_2.
 */
package time.source;

import time.source.a_2;

public interface MarkSource {
    a_2 markNow();
}
