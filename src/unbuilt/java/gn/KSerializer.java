/*
 * Joins serialization and deserialization into one type with a single shared descriptor.
 */
package gn;

import in.f_2;

public interface KSerializer extends SerializationStrategy, DeserializationStrategy {
    @Override
    f_2 getDescriptor();
}
