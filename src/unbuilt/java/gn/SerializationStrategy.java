/*
 * Contract for writing a value to an encoder, described by its descriptor.
 */
package gn;

import in.f_2;

public interface SerializationStrategy {
    f_2 getDescriptor();

    void serialize(jn.f_2 encoder, Object value);
}
