/*
 * Contract for reading an Object from a decoder, with its descriptor.
 */
package gn;

import in.f_2;

import jn.e_2;

public interface DeserializationStrategy {
    Object deserialize(e_2 decoder);

    f_2 getDescriptor();
}
