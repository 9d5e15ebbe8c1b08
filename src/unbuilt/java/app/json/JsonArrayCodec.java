/*
 * Declares an encoder that is also a composite encoder and exposes a Json through getDescriptor.
 */
package app.json;

import encoding.CompositeEncoder;
import encoding.Encoder;

public interface JsonArrayCodec extends Encoder, CompositeEncoder {
    Json getDescriptor();
}
