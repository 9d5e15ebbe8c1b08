/*
 * Declares a decoder that is also a composite decoder; getDescriptor returns a Json and
 * getSerializer returns a JsonElement.
 */
package app.json;

import encoding.CompositeDecoder;
import encoding.Decoder;

public interface JsonObjectCodec extends Decoder, CompositeDecoder {
    Json getDescriptor();

    JsonElement getSerializer();
}
